package com.facebook.ads.internal.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class c extends a {
    private static final String a_4;
    private final Context b;
    private final Uri c_3;

    static {
        a_4 = c.class.getSimpleName();
    }

    public c(Context context, Uri uri) {
        this.b = context;
        this.c_3 = uri;
    }

    @Override
    public final com.facebook.ads.internal.h.c.a a() {
        return com.facebook.ads.internal.h.c.a.OPEN_LINK;
    }

    @Override
    public final void b() {
        // The click is reported before the link opens, so it is logged even when no activity can
        // handle the link.
        a(this.b, this.c_3);
        Uri url = Uri.parse(this.c_3.getQueryParameter("link"));
        Intent intent = new Intent("android.intent.action.VIEW", url);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, required when the context is not an Activity.
        intent.addFlags(268435456);
        // Any launch failure is only logged, never rethrown.
        try {
            this.b.startActivity(intent);
        } catch (Exception e) {
            Log.d(a_4, "Failed to open market url: " + this.c_3.toString(), e);
        }
    }
}
