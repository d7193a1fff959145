// Stand-in for the ad SDK's mediation ad client.
package com.applovin.impl;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;

public class kl implements pb {
    public kl(tb adPlacer, Context context, AppLovinSdk sdk, sa store, String zoneId, MaxAdFormat format, qb adapter, ak response) {
    }
}
