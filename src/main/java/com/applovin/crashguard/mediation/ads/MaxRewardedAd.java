/*
 * Keeps at most one live rewarded ad per ad unit ID. The public getInstance methods validate their
 * input and return the cached object, building a new one through the private constructor only when
 * none exists or the cached one reports isDestroyed. The service client comes from mb.a.
 */
package com.applovin.crashguard.mediation.ads;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.applovin.crashguard.sdk.AppLovinSdk;
import com.applovin.impl.dk;
import com.applovin.impl.e2;
import com.applovin.impl.mb;
import com.applovin.impl.rb;
import com.applovin.impl.sb;

import java.util.HashMap;
import java.util.Map;

/**
 * A rewarded ad.
 */
public final class MaxRewardedAd
    extends e2.d
{

    /**
     * Raw map from ad unit ID to MaxRewardedAd, shared process-wide and guarded by instanceLock.
     * Entries are replaced here but never removed.
     */
    private static final Map adInstances = new HashMap();
    private static final Object instanceLock = new Object();

    public static MaxRewardedAd getInstance(final String adUnitId, final Context context)
    {
        return getInstance( adUnitId, AppLovinSdk.getInstance( context ) );
    }

    public static MaxRewardedAd getInstance(final String adUnitId, final AppLovinSdk sdk)
    {
        // The checks run before locking: a null or empty ID or a null sdk throws
        // IllegalArgumentException.
        if ( adUnitId == null )
        {
            throw new IllegalArgumentException( "No ad unit ID specified" );
        }

        if ( TextUtils.isEmpty( adUnitId ) )
        {
            throw new IllegalArgumentException( "Empty ad unit ID specified" );
        }

        if ( sdk == null )
        {
            throw new IllegalArgumentException( "No sdk specified" );
        }

        synchronized ( instanceLock )
        {
            MaxRewardedAd instance = (MaxRewardedAd) adInstances.get( adUnitId );
            // A destroyed entry is overwritten, so a call after destroy yields a fresh object. The
            // sdk only matters when building: a second call for the same ID with another sdk
            // returns the first instance.
            if ( instance == null || instance.isDestroyed() )
            {
                instance = new MaxRewardedAd( adUnitId, sdk );
                adInstances.put( adUnitId, instance );
            }

            return instance;
        }
    }

    public static MaxRewardedAd getInstance(final String adUnitId, final AppLovinSdk sdk, final Context unused)
    {
        return getInstance( adUnitId, sdk );
    }


    private MaxRewardedAd(final String adUnitId, final AppLovinSdk sdk)
    {
        super( adUnitId, sdk );
    }

    @Override
    protected rb getServiceClient(final mb serviceWrapper, final String adUnitId, final sb adFormat, final dk listener) throws RemoteException
    {
        return serviceWrapper.a( adUnitId, adFormat, listener );
    }
}
