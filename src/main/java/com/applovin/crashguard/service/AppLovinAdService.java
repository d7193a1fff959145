/*
 * Hosts the SDK for a bound client. onCreate passes the service to j.b, and onBind installs a
 * process-wide crash handler and returns a new AdServiceBinder for the key in the intent. onUnbind
 * ends the process once the client disconnects. The "SDK_KEY" extra written by buildIntent is the
 * one onBind reads.
 */
package com.applovin.crashguard.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.applovin.impl.sdk.j;
import com.applovin.impl.va;
import com.applovin.impl.x6;

import java.util.HashMap;

public class AppLovinAdService
    extends Service
{
    public static Intent buildIntent(String sdkKey, boolean withCrashGuard, Context context)
    {
        // withCrashGuard true targets this service and false targets AppLovinAdServiceSameProcess.
        // Both get the same extra.
        Intent intent = new Intent( context, withCrashGuard ? AppLovinAdService.class : AppLovinAdServiceSameProcess.class );
        intent.putExtra( "SDK_KEY", sdkKey );
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Log.i( "AppLovinSdk", "[AppLovinAdService Service] Service started on process " + android.os.Process.myPid() );

        String sdkKey = intent.getStringExtra( "SDK_KEY" );
        // Installed again on every bind, replacing any earlier default handler. It reports the
        // exception class and message when j.x0 exists, then logs and exits with status 1.
        Thread.setDefaultUncaughtExceptionHandler( ( t, e ) -> {
            j sdk = j.x0;
            if ( sdk != null )
            {
                HashMap parameters = new HashMap<>();
                parameters.put( "error_class", e.getClass().getCanonicalName() );
                parameters.put( "message", e.getMessage() );
                sdk.E().a( va.O, "CrashGuard", parameters );
            }

            x6.a( e, "Uncaught exception on thread %s", new Object[] { t } );
            System.exit( 1 );
        } );

        // Each bind gets its own binder. When the extra is absent sdkKey is null, which the binder
        // treats as a request for the default SDK instance.
        return new AdServiceBinder( this, sdkKey );
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        j.b( this );
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        j sdk = j.x0;
        if ( sdk != null )
        {
            sdk.E().a( va.g, "CrashGuard.Unbind" );
        }
        // The client app has disconnected from the service, so terminate this process.
        System.exit( 0 );

        return super.onUnbind( intent );
    }
}
