// Stand-in for the ad SDK's initialization configuration and its builder.
package com.applovin.sdk;

import android.content.Context;

import java.util.List;

public class AppLovinSdkInitializationConfiguration {
    final String sdkKey;

    private AppLovinSdkInitializationConfiguration(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public static Builder builder(String sdkKey, Context context) {
        return new Builder(sdkKey);
    }

    public static class Builder {
        private final String sdkKey;

        Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        /**
         * These setters drop their argument and build keeps only the key, unlike the SDK, which
         * keeps them.
         */
        public Builder setAdUnitIds(List<String> adUnitIds) {
            return this;
        }

        public Builder setPluginVersion(String pluginVersion) {
            return this;
        }

        public Builder setExceptionHandlerEnabled(boolean enabled) {
            return this;
        }

        public Builder setMediationProvider(String mediationProvider) {
            return this;
        }

        public Builder setTestDeviceAdvertisingIds(List<String> ids) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(sdkKey);
        }
    }
}
