package com.facebook.ads.internal.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Store action: reports the click, then opens the market page of the uri's store_id, or its link
 * when it names no store id.
 */
public class b extends a {
    private static final String TAG;
    private final Context context;
    private final Uri uri;

    static {
        TAG = b.class.getSimpleName();
    }

    public b(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final com.facebook.ads.internal.h.c.a a() {
        return com.facebook.ads.internal.h.c.a.STORE;
    }

    @Override
    public final void b() {
        a(this.context, this.uri);
        String storeId = this.uri.getQueryParameter("store_id");
        Uri url = Uri.parse(storeId != null ? "market://details?id=" + storeId : this.uri.getQueryParameter("link"));
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        // A new task is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "Failed to open market url: " + this.uri.toString(), e);
        }
    }
}
