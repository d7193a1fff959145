// Stand-in for the ad SDK's rewarded ad client.
package com.applovin.impl;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class ol implements rb {
    public ol(String adUnitId, AppLovinSdk sdk, sa store, Context context, sb adFormat, dk adMarkup) {
    }
}
