// Stand-in for the ad SDK's native ad client.
package com.applovin.impl;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class jl implements ib {
    public jl(sa store, AppLovinSdk sdk, Context context) {
    }
}
