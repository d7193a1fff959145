// Stand-in for the ad SDK's mediation adapter type, handed between the crash guard and its client.
package com.applovin.impl;

public interface qb {
}
