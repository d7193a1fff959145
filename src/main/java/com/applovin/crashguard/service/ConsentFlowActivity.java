/*
 * Gives a stored jj a Runnable that finishes this activity, so the jj decides when the activity
 * closes. The jj comes from a static field set by prepareIntent, and the activity finishes
 * immediately when none is set.
 */
package com.applovin.crashguard.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.applovin.impl.jj;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class ConsentFlowActivity
    extends Activity
{
    /**
     * Static, set by prepareIntent and kept after the activity ends. The next launch reuses it
     * unless replaced.
     */
    private static jj consentResult;

    public static Intent buildIntent(Context context, jj result)
    {
        return prepareIntent( new Intent( context, ConsentFlowActivity.class ), result );
    }

    public static Intent prepareIntent(Intent intent, jj result)
    {
        consentResult = result;

        // Lets a non-activity context, such as a service, start this activity.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        if ( consentResult == null )
        {
            finish();
        }
        else
        {
            // finish() is not called here. It runs only when jj invokes the runnable.
            consentResult.a( () -> finish() );
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        DetectTouchUtils.activityOnTouch("com.applovin", ev);
        return super.dispatchTouchEvent(ev);
    }
}
