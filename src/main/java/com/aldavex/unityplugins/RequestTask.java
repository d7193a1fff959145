/*
 * Runs one blocking GET on the task's background thread and hands back the HTTP status, or null
 * when anything throws.
 */
package com.aldavex.unityplugins;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a GET to the URL given to execute and logs the answer's status code.
 */
public class RequestTask extends AsyncTask<String, Void, Integer> {
    @Override
    protected Integer doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try {
                // getResponseCode sends the request and reads the status line; the body is never
                // read.
                int code = connection.getResponseCode();
                Log.d("Elsavio", "Request answered with status " + code);
                return code;
            } finally {
                // Runs whether the status was read or reading it threw.
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("Elsavio", "Request failed: " + e);
            return null;
        }
    }
}
