// Stand-in for the ad SDK's consent flow listener: asked to show the flow, then told its outcome.
package com.applovin.impl;

public interface m4 {
    void a();

    void a(n4.b result);
}
