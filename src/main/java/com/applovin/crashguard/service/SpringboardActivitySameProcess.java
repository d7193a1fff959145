package com.applovin.crashguard.service;

/**
 * SpringboardActivity in the app's own process, used when the crash guard is off.
 */
public class SpringboardActivitySameProcess
    extends SpringboardActivity
{
}
