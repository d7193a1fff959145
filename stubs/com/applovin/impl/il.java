// Stand-in for the ad SDK's ad loader client.
package com.applovin.impl;

import com.applovin.sdk.AppLovinSdk;

public class il implements gb {
    public il(sa store, AppLovinSdk sdk) {
    }
}
