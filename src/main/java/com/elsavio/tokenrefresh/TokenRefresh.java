/*
 * Fetches a Google ID token for a server client ID, evicts it from the local cache and hands it to
 * a registered callback. InitTokenCallback must store the callback before a fetch finishes, or the
 * token is only logged as missing. ClearToken runs the network work in an AsyncTask background
 * thread and delivers the result in onPostExecute on the main thread.
 */
package com.elsavio.tokenrefresh;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;

public class TokenRefresh {
    private final static String TAG = "ElsavioGpgTokens";
    private static PluginCallback mTokenCallback;
    private static String mToken;

    /**
     * The returned token is still passed to the callback. It is removed only from the cache, so
     * the next getToken fetches a fresh one.
     */
    public static void ClearToken(final Context context, final String clientId, final String accountName){

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
              @Override
              protected String doInBackground(Void... params) {
                  // A failed fetch hands on no token, not the one an earlier call received.
                  mToken = null;
                  try{
                      // This audience scope asks for an ID token meant for the backend with this
                      // client ID, not for an OAuth access token.
                      String scope = "audience:server:client_id:" + clientId;
                      mToken = GoogleAuthUtil.getToken(context, accountName, scope);
                      Log.d(TAG, "Token received");

                      GoogleAuthUtil.clearToken(context, mToken);
                  } catch(Exception e){
                      Log.e(TAG, "Exception while token receive: " + e.toString());
                  }
                  return mToken;
              }

            @Override
            protected void onPostExecute(String token) {
                // A null or empty token means the fetch failed. In that case, and also when no
                // callback is set, only an error is logged.
                if (mTokenCallback != null && !TextUtils.isEmpty(token)) {
                    mTokenCallback.onTokenReceive(token);
                } else {
                    Log.e(TAG, "Token getting problem. May be not connected.");
                }
            }
        };

        task.execute();
    }

    public static void InitTokenCallback(PluginCallback tokenCallback) {
        Log.d(TAG, "Initing token callback");
        mTokenCallback = tokenCallback;
    }
}
