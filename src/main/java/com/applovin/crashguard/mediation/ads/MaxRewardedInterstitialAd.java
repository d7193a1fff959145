/*
 * Rewarded interstitial ad type: the ad unit ID and SDK go to the e2.d base, and getServiceClient
 * asks the service wrapper for a client through mb.d.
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
 * A rewarded interstitial ad.
 */
public final class MaxRewardedInterstitialAd
    extends e2.d
{

    public MaxRewardedInterstitialAd(final String adUnitId, final Context context)
    {
        // Resolves the SDK from the context. The deprecated constructor ignores its Context.
        this( adUnitId, AppLovinSdk.getInstance( context ) );
    }

    public MaxRewardedInterstitialAd(final String adUnitId, final AppLovinSdk sdk)
    {
        super( adUnitId, sdk );
    }

    @Deprecated
    public MaxRewardedInterstitialAd(final String adUnitId, final AppLovinSdk sdk, final Context unused)
    {
        this( adUnitId, sdk );
    }

    @Override
    protected rb getServiceClient(final mb serviceWrapper, final String adUnitId, final sb adFormat, final dk listener) throws RemoteException
    {
        // mb.d is the distinguishing call; the ad unit ID, format and listener are passed through
        // unchanged.
        return serviceWrapper.d( adUnitId, adFormat, listener );
    }
}
