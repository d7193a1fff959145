// Stand-in for the ad SDK's info on a mediated network.
package com.applovin.mediation;

public interface MaxMediatedNetworkInfo {
}
