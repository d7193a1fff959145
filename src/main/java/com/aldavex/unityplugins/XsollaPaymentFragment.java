package com.aldavex.unityplugins;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.xsolla.android.payments.XPayments;
import com.xsolla.android.payments.data.AccessToken;

public class XsollaPaymentFragment extends Fragment {

    /**
     * Matched in onActivityResult to pick out the Pay Station result from other activity results.
     */
    public static int RC_PAYSTATION = 1234;
    private static final String STATE_STARTED = "paystationStarted";

    /**
     * Used by the system to restore the fragment after the process was killed; the callback is
     * gone then, so the result only removes the fragment.
     */
    public XsollaPaymentFragment()
    {
    }
    
    public XsollaPaymentFragment(Activity activity, XsollaPaymentCallback callback, String token, boolean useWebview, boolean isSandbox)
    {
        this.activity = activity;
        this.callback = callback;
        this.token = token;
        this.useWebview = useWebview;
        this.isSandbox = isSandbox;
    }
    
    XsollaPaymentCallback callback;
    String token;
    Activity activity;
    boolean useWebview;
    boolean isSandbox;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("Elsavio","XsollaPaymentFragment.onCreate");
        
        super.onCreate(savedInstanceState);
        // A retained fragment keeps its fields across configuration changes and is not created
        // again, so Pay Station is not launched a second time and the callback still receives the
        // result.
        setRetainInstance(true);
        
        // Launch Payment Station; a fragment restored after the process was killed does not, as
        // the screen it started still delivers its result here.
        if (savedInstanceState == null || !savedInstanceState.getBoolean(STATE_STARTED)) {
            startActivityForResult(
                XPayments.createIntentBuilder(getActivity())
                    .accessToken(new AccessToken(token))
                    .useWebview(useWebview)
                    .isSandbox(isSandbox)
                    .build(),
                RC_PAYSTATION);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_STARTED, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Elsavio", "XsollaPaymentFragment.onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode);
        
        if (requestCode == RC_PAYSTATION) {
            // Results with any other request code are ignored and leave the fragment attached.
            XPayments.Result result = XPayments.Result.fromResultIntent(data);
            Log.d("Elsavio", "XsollaPayment.onActivityResult result: " + result.toString());
            InvokeCallback(result);
        }
    }

    private void InvokeCallback(XPayments.Result result)
    {
        // The fragment is removed before any callback runs, even when there is no callback to
        // notify.
        RemoveFragment();
 
        if(callback==null) return;
        
        // Any status other than COMPLETED is reported as a failure.
        if(result.getStatus() == XPayments.Status.COMPLETED)
        {
            Log.d("Elsavio", "XsollaPayment.InvokeCallback onSuccess");
            callback.onSuccess();
        }
        else
        {
            Log.d("Elsavio", "XsollaPayment.InvokeCallback onFailed");
            callback.onFailed();
        }
    }
    
    private void RemoveFragment()
    {
        // The fragment's own manager belongs to the activity that hosts it now, which a
        // configuration change may have replaced.
        FragmentManager fm = getFragmentManager();  
        FragmentTransaction ft = fm.beginTransaction();  
        ft.remove(this);  
        ft.commit();  
    }
}
