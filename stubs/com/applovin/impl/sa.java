// Stand-in for the ad SDK's shared ad store, one for all the ad clients of a binder.
package com.applovin.impl;

public class sa implements ob {
}
