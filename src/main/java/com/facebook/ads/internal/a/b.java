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
    private static final String a_4;
    private final Context b;
    private final Uri c_3;

    static {
        a_4 = b.class.getSimpleName();
    }

    public b(Context context, Uri uri) {
        this.b = context;
        this.c_3 = uri;
    }

    @Override
    public final com.facebook.ads.internal.h.c.a a() {
        return com.facebook.ads.internal.h.c.a.STORE;
    }

    @Override
    public final void b() {
        a(this.b, this.c_3);
        String storeId = this.c_3.getQueryParameter("store_id");
        Uri url = Uri.parse(storeId != null ? "market://details?id=" + storeId : this.c_3.getQueryParameter("link"));
        Intent intent = new Intent("android.intent.action.VIEW", url);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, required when the context is not an Activity.
        intent.addFlags(268435456);
        try {
            this.b.startActivity(intent);
        } catch (Exception e) {
            Log.d(a_4, "Failed to open market url: " + this.c_3.toString(), e);
        }
    }
}
