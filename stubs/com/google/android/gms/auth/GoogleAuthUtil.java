// Stand-in for Google sign-in's token utility: a token is issued only for a Google account that
// the device's AccountManager holds, cached per account and scope until it is cleared.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GoogleAuthUtil {
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static String getToken(Context context, String accountName, String scope) throws IOException {
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (account.name.equals(accountName)) {
                // A random string here; Google Play services issues a real OAuth token.
                return tokens.computeIfAbsent(accountName + "\n" + scope, key -> UUID.randomUUID().toString());
            }
        }
        throw new IOException("No Google account " + accountName + " on this device");
    }

    public static void clearToken(Context context, String token) {
        tokens.values().remove(token);
    }
}
