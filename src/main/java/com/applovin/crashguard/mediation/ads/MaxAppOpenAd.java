/*
 * App open ad type: the ad unit ID and SDK go to the e2.c base, and the only override is
 * getServiceClient, which asks the service wrapper for a client through mb.b.
 */
package com.applovin.crashguard.mediation.ads;

import android.content.Context;
import android.os.RemoteException;

import com.applovin.crashguard.sdk.AppLovinSdk;
import com.applovin.impl.dk;
import com.applovin.impl.e2;
import com.applovin.impl.mb;
import com.applovin.impl.rb;
import com.applovin.impl.sb;

/**
 * An app open ad.
 */
public final class MaxAppOpenAd
    extends e2.c
{

    public MaxAppOpenAd(final String adUnitId, final Context context)
    {
        // Resolves the SDK from the context. The deprecated three-argument form ignores its
        // Context.
        this( adUnitId, AppLovinSdk.getInstance( context ) );
    }

    public MaxAppOpenAd(final String adUnitId, AppLovinSdk sdk)
    {
        super( adUnitId, sdk );
    }

    @Deprecated
    public MaxAppOpenAd(final String adUnitId, final AppLovinSdk sdk, final Context unused)
    {
        this( adUnitId, sdk );
    }

    @Override
    protected rb getServiceClient(final mb serviceWrapper, final String adUnitId, final sb adFormat, final dk listener) throws RemoteException
    {
        // The service wrapper's b method is what makes this an app open client rather than another
        // format.
        return serviceWrapper.b( adUnitId, adFormat, listener );
    }
}
