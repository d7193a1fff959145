/*
 * Picked by AppLovinAdService.buildIntent when its flag is false; returning false from onUnbind
 * asks for no onRebind on later binds.
 */
package com.applovin.crashguard.service;

import android.content.Intent;

/**
 * The ad service without the crash guard: it runs in the app's own process, so its unbind must not
 * end the process.
 */
public class AppLovinAdServiceSameProcess
    extends AppLovinAdService
{
    @Override
    public boolean onUnbind(Intent intent)
    {
        return false;
    }
}
