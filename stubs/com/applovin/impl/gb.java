// Stand-in for the ad SDK's ad loader client type, handed between the crash guard and its client.
package com.applovin.impl;

public interface gb {
}
