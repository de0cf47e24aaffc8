package com.facebook.ads.internal.b;

import android.content.Context;

public final class b {
    /**
     * Returns the decimal hash code, so equal strings map equally; null throws.
     */
    public static String a(String str) {
        return String.valueOf(str.hashCode());
    }

    public b() {
    }

    // Reads the screen density; the value is not kept.
    public b(Context context) {
        float f = context.getResources().getDisplayMetrics().density;
    }
}
