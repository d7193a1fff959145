/*
 * Keeps a companion service bound to the client process when ds.f(context) is true. startService,
 * called on the client side, starts and binds the service with flags that raise its priority. The
 * static connected flag, guarded by lock, stops further starts once a connection has been
 * reported. The service side hands out an empty Binder and only logs its lifecycle. Connect and
 * disconnect events go through j.x0 when it exists.
 */
package com.applovin.crashguard.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.applovin.impl.ds;
import com.applovin.impl.sdk.j;
import com.applovin.impl.va;
import com.applovin.impl.x6;

public class KeepAliveService
    extends Service
{
    /**
     * Becomes true only in onServiceConnected, so calls made before the connection arrives still
     * start and bind again.
     */
    private static volatile boolean connected = false;
    private static final Object lock = new Object();

    /**
     * Does nothing when j.x0 is null. Every event is tagged "CrashGuard.KeepAlive".
     */
    private static void logEvent(va event)
    {
        j sdk = j.x0;
        if ( sdk != null )
        {
            sdk.E().a( event, "CrashGuard.KeepAlive" );
        }
    }

    public static void startService(Context context)
    {
        if ( !ds.f( context ) )
        {
            Log.i( "AppLovinSdk", "[KeepAliveService Client] Service not needed, CrashGuard not enabled" );
            return;
        }

        // Only the check is done under the lock. The start and bind that follow run outside it.
        synchronized ( lock )
        {
            if ( connected )
            {
                Log.i( "AppLovinSdk", "[KeepAliveService Client] Service already running" );
                return;
            }
        }

        try
        {
            Log.i( "AppLovinSdk", "[KeepAliveService Client] Starting service" );
            // Start and bind to the service from the client process.
            Intent intent = new Intent( context, KeepAliveService.class );
            // Started before binding so the service stays running as a started service even after
            // the binding ends.
            context.startService( intent );
            // BIND_AUTO_CREATE creates the service when needed. BIND_ABOVE_CLIENT and
            // BIND_IMPORTANT ask the system to rank the service at least as high as the binding
            // app.
            int bindFlags = Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT | Context.BIND_IMPORTANT;
            context.bindService( intent, new ServiceConnection()
            {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service)
                {
                    logEvent( va.h );
                    Log.i( "AppLovinSdk", "[KeepAliveService Client] Service connected" );
                    synchronized ( lock )
                    {
                        connected = true;
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name)
                {
                    logEvent( va.i );
                    Log.i( "AppLovinSdk", "[KeepAliveService Client] Service disconnected" );
                    synchronized ( lock )
                    {
                        // Clearing the flag lets the next startService call start and bind again.
                        connected = false;
                    }
                }
            }, bindFlags );
        }
        catch ( Throwable th )
        {
            // Failures are logged and passed to x6.a instead of being rethrown, so the caller
            // continues.
            Log.i( "AppLovinSdk", "[KeepAliveService Client] Could not start keep-alive service" );
            x6.a( th );
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Log.i( "AppLovinSdk", "[KeepAliveService Service] Service bound" );
        // The client only needs the connection itself, so each bind returns a new Binder with no
        // methods of its own.
        return new Binder();
    }

    @Override
    public void onCreate()
    {
        Log.i( "AppLovinSdk", "[KeepAliveService Service] Service created" );
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.i( "AppLovinSdk", "[KeepAliveService Service] Service destroyed" );
    }
}
