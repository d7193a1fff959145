/*
 * One method only, so EnginePluginsTest passes results::add as the implementation.
 */
package com.elsavio.tokenrefresh;

/**
 * Gets the token that TokenRefresh fetched.
 */
public interface PluginCallback {
    void onTokenReceive(String token);
}
