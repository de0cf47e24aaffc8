/*
 * Volley error callback that silently drops every failure, for requests whose outcome is not
 * needed.
 */
package com.dorlelor.adsdk.ad;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {


    }
}
