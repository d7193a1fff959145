// Stand-in for the ad SDK's client callback for the end of the CMP flow.
package com.applovin.impl;

public interface nb {
    void a(b1 error);
}
