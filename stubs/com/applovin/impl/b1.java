// Stand-in for the ad SDK's parcel that carries a CMP error to the client.
package com.applovin.impl;

import com.applovin.sdk.AppLovinCmpError;

public class b1 {
    public final AppLovinCmpError error;

    public b1(AppLovinCmpError error) {
        this.error = error;
    }
}
