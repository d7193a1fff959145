/*
 * m4 listener registered by AdServiceBinder.startConsentFlow. a() runs a ConsentFlowRunnable on a
 * newly started thread. a(n4.b) tells the client the flow completed, then stores the outcome in
 * its jj.
 */
package com.applovin.crashguard.service;

import com.applovin.impl.jb;
import com.applovin.impl.jj;
import com.applovin.impl.m4;
import com.applovin.impl.n4;

class ConsentFlowListener
        implements m4
{
    final AdServiceBinder binder;
    final jb callback;

    /**
     * Created once per listener. It is also the monitor locked while a result is recorded.
     */
    jj consentResult;

    ConsentFlowListener(AdServiceBinder binder, jb callback)
    {
        this.binder = binder;
        this.callback = callback;

        consentResult = new jj();
    }

    @Override
    public void a()
    {
        // A new thread is started on each call. Nothing here waits for it.
        Thread consentThread = new Thread( new ConsentFlowRunnable( this ) );
        consentThread.start();
    }

    @Override
    public void a(n4.b result)
    {
        // The client is notified before the result is stored. A non-null result.a() goes to jj.a;
        // otherwise result.b() goes to jj.b.
        synchronized ( consentResult )
        {
            callback.onConsentFlowCompleted();
            if ( result.a() != null )
            {
                consentResult.a( result.a() );
            }
            else
            {
                consentResult.b( result.b() );
            }
        }
    }
}
