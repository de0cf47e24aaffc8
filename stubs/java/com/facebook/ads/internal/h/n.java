/*
 * Stand-in for the Facebook Audience Network SDK's URL task, which can't be had here: it requests
 * each URL (GET) off the main thread, e.g. a click report, and drops the answers.
 */
package com.facebook.ads.internal.h;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class n extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... urls) {
        for (String url : urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                // A failed request is dropped like an answer.
            }
        }
        return null;
    }
}
