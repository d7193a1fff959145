// Stand-in for the ad SDK's consent callback type, handed between the crash guard and its client.
package com.applovin.impl;

public interface vb {
}
