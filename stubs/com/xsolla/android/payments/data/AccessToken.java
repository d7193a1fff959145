// Stand-in for Xsolla's payment access token: it holds the token text.
package com.xsolla.android.payments.data;

public class AccessToken {
    public final String token;

    public AccessToken(String token) {
        this.token = token;
    }
}
