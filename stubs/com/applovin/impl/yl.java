// Stand-in for the ad SDK's consent manager: it keeps the consent callbacks registered with it.
package com.applovin.impl;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class yl {
    public final List<vb> callbacks = new CopyOnWriteArrayList<>();

    public yl(Context context) {
    }

    public void a(vb callback) {
        callbacks.add(callback);
    }
}
