// Stand-in for the ad SDK's parcel that carries a mediated network's info to the client.
package com.applovin.impl;

import com.applovin.mediation.MaxMediatedNetworkInfo;

public class ek {
    public final MaxMediatedNetworkInfo info;

    public ek(MaxMediatedNetworkInfo info) {
        this.info = info;
    }
}
