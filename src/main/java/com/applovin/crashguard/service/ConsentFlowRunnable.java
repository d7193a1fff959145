/*
 * Reads listener.binder.service when run rather than when built, then starts the consent activity
 * from that service with the listener's consentResult in its intent.
 */
package com.applovin.crashguard.service;

/**
 * Shows the consent flow: starts ConsentFlowActivity, which stays until the listener's consent
 * result is in.
 */
class ConsentFlowRunnable
        implements Runnable
{
    final ConsentFlowListener listener;

    ConsentFlowRunnable(ConsentFlowListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        AppLovinAdService service = listener.binder.service;
        AdServiceBinder.startActivityWithClickDetection( service, ConsentFlowActivity.buildIntent( service, listener.consentResult ) );
    }
}
