// Stand-in for the ad SDK's CMP error.
package com.applovin.sdk;

public class AppLovinCmpError {
    private final String message;

    public AppLovinCmpError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
