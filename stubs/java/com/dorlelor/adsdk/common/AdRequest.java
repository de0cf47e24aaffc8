/*
 * Stand-in for the recommending ad SDK's ad request, which can't be had here: a plain Volley GET
 * of a URL whose text answer goes to the listener (NativeAd sends the click record with it).
 */
package com.dorlelor.adsdk.common;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class AdRequest extends StringRequest {
    @SuppressWarnings("unchecked")
    public AdRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
