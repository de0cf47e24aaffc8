/*
 * Volley success callback that discards any response it receives.
 */
package com.dorlelor.adsdk.ad;

import com.android.volley.Response;

final class EmptyResponseListener implements Response.Listener {
    @Override
    public final void onResponse(Object response) {
    }
}
