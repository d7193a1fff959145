// Stand-in for the ad SDK's interstitial ad client.
package com.applovin.impl;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class ml implements rb {
    public ml(String adUnitId, AppLovinSdk sdk, sa store, Context context, sb adFormat, dk adMarkup) {
    }
}
