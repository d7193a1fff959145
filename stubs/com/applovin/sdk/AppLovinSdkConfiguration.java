// Stand-in for the ad SDK's configuration that initialization hands to its listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
