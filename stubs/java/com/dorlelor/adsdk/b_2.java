/*
 * Stand-in for the recommending ad SDK's loader, which can't be had here. It loads the ads of an
 * app id and slot id from the local stand-in ad server (GET <server_url>ads?app=A&slot=S, a JSON
 * array of ads), keeps them, and opens one of them at random on request.
 */
package com.dorlelor.adsdk;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.dorlelor.adsdk.ad.NativeAd;
import com.quaviro.keyboard.theme.Galaxys7.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;

public final class b_2 {
    private Context context;
    private int appId;
    private int slotId;
    private RequestQueue requestQueue;
    private ArrayList<NativeAd> ads;

    public b_2(Context context, int appId, int slotId) {
        this.context = context;
        this.appId = appId;
        this.slotId = slotId;
        requestQueue = Volley.newRequestQueue(context);
    }

    /** Loads the ad list; the listener gets it, or null when the request or its parsing fails. */
    public final void a(final a_2 listener) {
        String url = context.getString(R.string.server_url) + "ads?app=" + appId + "&slot=" + slotId;
        requestQueue.add(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                ArrayList<NativeAd> loaded = new ArrayList<NativeAd>();
                for (int i = 0; i < response.length(); i++) {
                    loaded.add(new NativeAd(response.optJSONObject(i), requestQueue));
                }
                ads = loaded;
                listener.a(loaded);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.a(null);
            }
        }));
    }

    /** Opens one of the loaded ads at random; nothing happens while no ads are loaded. */
    public final void a(com.facebook.ads.a listener) {
        if (ads != null && !ads.isEmpty()) {
            ads.get(new Random().nextInt(ads.size())).load(context, listener);
        }
    }

    /** Cancels the pending requests and stops the queue's threads. */
    public final void a() {
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        requestQueue.stop();
    }
}
