// Stand-in for the ad SDK's client callback for SDK initialization.
package com.applovin.impl;

public interface kb {
    void a(wj configuration);
}
