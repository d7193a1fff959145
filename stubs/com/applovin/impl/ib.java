// Stand-in for the ad SDK's native ad client type, handed between the crash guard and its client.
package com.applovin.impl;

public interface ib {
}
