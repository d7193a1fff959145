/*
 * Runnable posted by AdServiceBinder.a(jb). It sends the client whether the SDK has a supported
 * CMP, along with every available mediated network wrapped in ek. If the client's binder is dead,
 * the call throws DeadObjectException; this process then logs the event and exits with status 0.
 * Any other throwable is rethrown unchecked.
 */
package com.applovin.crashguard.service;

import android.os.DeadObjectException;

import com.applovin.impl.ek;
import com.applovin.impl.jb;
import com.applovin.impl.sdk.j;
import com.applovin.impl.sdk.n;
import com.applovin.impl.va;
import com.applovin.impl.x6;
import com.applovin.mediation.MaxMediatedNetworkInfo;

import java.util.ArrayList;

class MediatedNetworksCallback
    implements Runnable
{
    final AdServiceBinder binder;
    final jb callback;

    MediatedNetworksCallback(AdServiceBinder binder, jb callback)
    {
        this.binder = binder;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        try
        {
            ArrayList<ek> mediatedNetworksInfo = new ArrayList<>();
            // binder.sdk is read at run time. It was assigned before this runnable was posted.
            for ( MaxMediatedNetworkInfo info : binder.sdk.getAvailableMediatedNetworks() )
            {
                mediatedNetworksInfo.add( new ek( info ) );
            }
            // One call delivers both values, so the client receives CMP support and the network
            // list together.
            callback.a( binder.sdk.getCmpService().hasSupportedCmp(), mediatedNetworksInfo );
        }
        catch ( DeadObjectException e )
        {
            binder.sdk.a().J();
            // The message is written only when n.a() returns true.
            if ( n.a() )
            {
                binder.sdk.a().J().b( "AppLovinAdService", "Client suddenly died" );
            }
            j sdk = j.x0;
            if ( sdk != null )
            {
                // Tagged "CrashGuard.DOE" so this exit can be told apart from the unbind and
                // binder-death exits.
                sdk.E().a( va.g, "CrashGuard.DOE" );
            }
            x6.a( e );
            // The client process has died, so terminate this process.
            System.exit( 0 );
        }
        catch ( Throwable e )
        {
            throw sneakyThrow( e );
        }
    }

    // Rethrows any throwable without having to declare checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The erased cast lets a checked throwable leave run() unchanged, even though Runnable
        // declares none.
        throw (T) thrown;
    }
}
