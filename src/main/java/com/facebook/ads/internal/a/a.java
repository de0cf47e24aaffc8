/*
 * Defines an ad action: subclasses report their kind through a() and carry it out in b(), and can
 * call the static helper to report a click before acting.
 */
package com.facebook.ads.internal.a;

import android.content.Context;
import android.net.Uri;

import com.quaviro.keyboard.theme.Galaxys7.AdUtils;
import com.facebook.ads.internal.h.g;
import com.facebook.ads.internal.h.n;

public abstract class a {
    // Fires the click report URL carried by the uri, if there is one.
    protected static void a(final Context context, final Uri uri) {
        final String click_report_url = uri.getQueryParameter("native_click_report_url");
        // A missing or empty parameter skips both the request and the log message.
        if (!AdUtils.isNullOrEmpty(click_report_url)) {
            new n().execute(click_report_url);
            g.a(context, "Click logged");
        }
    }

    public abstract com.facebook.ads.internal.h.c.a a();

    public abstract void b();
}
