// Stand-in for the ad SDK's privacy settings client type, handed between the crash guard and its client.
package com.applovin.impl;

public interface lb {
}
