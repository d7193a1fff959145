// Stand-in for the ad SDK's entry point: one instance per SDK key; initialization completes at
// once with a configuration; no mediation adapters are bundled, so no network is available.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import com.applovin.impl.sdk.j;
import com.applovin.mediation.MaxMediatedNetworkInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLovinSdk {
    private static final Map<String, AppLovinSdk> instances = new HashMap<>();

    private final String sdkKey;
    private final Context context;
    private final AppLovinCmpService cmpService = new AppLovinCmpService();
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }

    private AppLovinSdk(String sdkKey, Context context) {
        this.sdkKey = sdkKey;
        this.context = context.getApplicationContext();
    }

    public static AppLovinSdk getInstance(Context context) {
        // Passes a null key here, where the SDK reads its key from the app manifest.
        return getInstance(null, new AppLovinSdkSettings(context), context);
    }

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return instances.computeIfAbsent(sdkKey, key -> new AppLovinSdk(key, context));
    }

    public j a() {
        j.b(context);
        return j.x0;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        initialize(AppLovinSdkInitializationConfiguration.builder(sdkKey, context).build(), listener);
    }

    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        Log.i("AppLovinSdk", "Initialized with key " + config.sdkKey + ", mediation provider " + mediationProvider);
        if (listener != null) {
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        }
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    /**
     * Only logs here; the SDK opens its mediation debugger screen.
     */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "The mediation debugger has no networks to show");
    }

    public AppLovinCmpService getCmpService() {
        return cmpService;
    }

    /**
     * Always empty here; the SDK lists the mediation adapters the app bundles.
     */
    public List<MaxMediatedNetworkInfo> getAvailableMediatedNetworks() {
        return Collections.emptyList();
    }
}
