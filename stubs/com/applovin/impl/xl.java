// Stand-in for the ad SDK's consent callback that the consent manager hands back.
package com.applovin.impl;

import android.content.Context;

public class xl implements vb {
    public xl(Context context) {
    }
}
