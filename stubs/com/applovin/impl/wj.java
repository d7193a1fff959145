// Stand-in for the ad SDK's parcel that carries the SDK configuration to the client.
package com.applovin.impl;

import com.applovin.sdk.AppLovinSdkConfiguration;

public class wj {
    public final AppLovinSdkConfiguration configuration;

    public wj(AppLovinSdkConfiguration configuration) {
        this.configuration = configuration;
    }
}
