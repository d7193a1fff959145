// Stand-in for the ad SDK's shared ad store type, handed between the crash guard and its client.
package com.applovin.impl;

public interface ob {
}
