// Stand-in for the ad SDK's privacy settings client.
package com.applovin.impl;

import com.applovin.sdk.AppLovinSdk;

public class pl implements lb {
    public pl(AppLovinSdk sdk) {
    }
}
