/*
 * Adapts the SDK's initialization callback to the client's kb. AdServiceBinder.a(xj, kb) creates
 * one only for a non-null kb, and onSdkInitialized wraps the configuration in wj before passing it
 * on.
 */
package com.applovin.crashguard.service;

import com.applovin.impl.kb;
import com.applovin.impl.wj;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

class SdkInitListener
    implements AppLovinSdk.SdkInitializationListener
{
    final AdServiceBinder binder;
    final kb callback;

    SdkInitListener(AdServiceBinder binder, kb callback)
    {
        this.binder = binder;
        this.callback = callback;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration config)
    {
        callback.a( new wj( config ) );
    }
}
