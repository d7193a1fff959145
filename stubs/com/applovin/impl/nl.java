// Stand-in for the ad SDK's app-open ad client.
package com.applovin.impl;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class nl implements rb {
    public nl(String adUnitId, AppLovinSdk sdk, sa store, Context context, sb adFormat, dk adMarkup) {
    }
}
