/*
 * Shows the SDK's CMP flow for an existing user over an empty FrameLayout and reports the outcome
 * to an nb listener. sdk and listener reach the activity through static fields set by
 * prepareIntent, so buildIntent must run before launch. A later call replaces the values for any
 * flow still pending. If no sdk was stored, onCreate finishes at once.
 */
package com.applovin.crashguard.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.applovin.impl.b1;
import com.applovin.impl.nb;
import com.applovin.sdk.AppLovinCmpError;
import com.applovin.sdk.AppLovinCmpService;
import com.applovin.sdk.AppLovinSdk;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class CmpFlowActivity
    extends Activity
{
    /**
     * Static and never cleared here, so only one pending flow is served at a time, and its values
     * outlive the activity.
     */
    private static nb completionListener;
    private static AppLovinSdk sdk;

    public static Intent buildIntent(Context context, AppLovinSdk sdk, nb cb)
    {
        return prepareIntent( new Intent( context, CmpFlowActivity.class ), sdk, cb );
    }

    protected static Intent prepareIntent(Intent intent, AppLovinSdk sdk, nb cb)
    {
        CmpFlowActivity.sdk = sdk;
        CmpFlowActivity.completionListener = cb;

        // Needed because AdServiceBinder.a(nb) starts this activity from the service, not from an
        // activity.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        // With no sdk there is nothing to show, so the activity closes without calling the
        // listener.
        if ( sdk == null )
        {
            finish();
        }
        else
        {
            final FrameLayout contentLayout = new FrameLayout( this );
            setContentView( contentLayout );
            sdk.getCmpService().showCmpForExistingUser( this, new AppLovinCmpService.OnCompletedListener()
            {
                @Override
                public void onCompleted(final AppLovinCmpError error)
                {
                    // A null error reaches the listener as null, and any other error is wrapped in
                    // b1. The listener is called before finish().
                    completionListener.a( error == null ? null : new b1( error ) );
                    finish();
                }
            } );
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Each touch is passed to DetectTouchUtils under "com.applovin" before normal dispatch.
        DetectTouchUtils.activityOnTouch("com.applovin", ev);
        return super.dispatchTouchEvent(ev);
    }
}
