// Stand-in for the ad SDK's core: one per process in x0, made by b(context). It logs events,
// runs tasks at once, and runs the consent flow: it asks the flow's listener to show the flow,
// then reports that consent was given.
package com.applovin.impl.sdk;

import android.content.Context;
import android.util.Log;

import com.applovin.impl.m4;
import com.applovin.impl.n4;
import com.applovin.impl.va;

import java.util.Map;

public class j {
    public static volatile j x0;

    private final n logger = new n();
    private final Events events = new Events();

    public static synchronized void b(Context context) {
        if (x0 == null) {
            x0 = new j();
        }
    }

    public Events E() {
        return events;
    }

    public n J() {
        return logger;
    }

    public void a(Runnable task) {
        task.run();
    }

    public void a(m4 consentFlow) {
        consentFlow.a();
        consentFlow.a(new n4.b(null, Boolean.TRUE));
    }

    public static class Events {
        public void a(va event, String source) {
            Log.i("AppLovinSdk", "Event " + event + " from " + source);
        }

        public void a(va event, String source, Map<String, Object> parameters) {
            Log.i("AppLovinSdk", "Event " + event + " from " + source + " " + parameters);
        }
    }
}
