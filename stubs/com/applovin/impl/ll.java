// Stand-in for the ad SDK's banner ad client.
package com.applovin.impl;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class ll implements rb {
    public ll(String adUnitId, AppLovinSdk sdk, sa store, Context context, sb adFormat, dk adMarkup) {
    }
}
