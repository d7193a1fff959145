// Stand-in for the ad SDK's event names that the crash guard reports.
package com.applovin.impl;

public enum va {
    f, g, h, i, O
}
