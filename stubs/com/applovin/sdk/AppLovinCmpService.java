// Stand-in for the ad SDK's CMP service: no CMP is integrated here, so showing one completes
// with an error.
package com.applovin.sdk;

import android.app.Activity;

public class AppLovinCmpService {
    public interface OnCompletedListener {
        void onCompleted(AppLovinCmpError error);
    }

    /**
     * Fixed false here, unlike the SDK.
     */
    public boolean hasSupportedCmp() {
        return false;
    }

    public void showCmpForExistingUser(Activity activity, OnCompletedListener listener) {
        listener.onCompleted(new AppLovinCmpError("No CMP is integrated"));
    }
}
