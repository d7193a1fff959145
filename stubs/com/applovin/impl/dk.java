// Stand-in for the ad SDK's ad markup type, handed between the crash guard and its client.
package com.applovin.impl;

public interface dk {
}
