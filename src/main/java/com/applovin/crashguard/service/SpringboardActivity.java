/*
 * Short-lived activity that hands itself to an ActivityConsumer and then closes. buildIntent
 * stores the consumer in a static field and targets this class or SpringboardActivitySameProcess,
 * depending on ds.f(context). onCreate runs the consumer and finishes. Because the consumer is
 * static, the most recent buildIntent or prepareIntent call decides which consumer the next launch
 * serves.
 */
package com.applovin.crashguard.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MotionEvent;

import com.applovin.impl.ds;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class SpringboardActivity
    extends Activity
{
    /**
     * Never cleared after use, so a later launch without a new prepareIntent runs the same
     * consumer again.
     */
    private static ActivityConsumer consumer;

    public interface ActivityConsumer
    {
        void consume(Activity activity) throws RemoteException;
    }

    private void consumeAndFinish()
    {
        // With no consumer the activity simply finishes.
        if ( consumer != null )
        {
            try
            {
                consumer.consume( this );
            }
            catch ( RemoteException e )
            {
                // The RemoteException is wrapped unchecked and leaves onCreate, so finish() below
                // is skipped on that path.
                throw new RuntimeException( e );
            }
        }
        finish();
    }

    public static Intent buildIntent(Context context, ActivityConsumer consumer)
    {
        boolean withCrashGuard = ds.f( context );
        return prepareIntent( new Intent( context, withCrashGuard ? SpringboardActivity.class : SpringboardActivitySameProcess.class ), consumer );
    }

    public static Intent prepareIntent(Intent intent, ActivityConsumer consumer)
    {
        SpringboardActivity.consumer = consumer;

        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        consumeAndFinish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Each touch is passed to DetectTouchUtils under "com.applovin" before normal dispatch.
        DetectTouchUtils.activityOnTouch("com.applovin", ev);
        return super.dispatchTouchEvent(ev);
    }
}
