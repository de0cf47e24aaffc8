package com.facebook.ads.internal.adapters.a;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.ads.InterstitialAdActivity;

/**
 * DISPLAY adapter: shows the HTML markup carried by the intent (extra "markup") in an ad WebView
 * and hands each link the page opens to the listener. a(Intent, Bundle) builds and shows the view,
 * a(Bundle) keeps the markup, b() pauses, c() resumes and a() destroys the view.
 */
public class a implements com.facebook.ads.internal.adapters.a.b {
    public static final String MARKUP = "markup";

    private final InterstitialAdActivity a_4;
    private final com.facebook.ads.internal.adapters.a.b.a b;
    private com.facebook.ads.internal.view.b c;
    private String d;

    public a(InterstitialAdActivity activity, com.facebook.ads.internal.adapters.a.b.a listener) {
        this.a_4 = activity;
        this.b = listener;
    }

    @Override
    public void a(Intent intent, Bundle bundle) {
        // A saved state wins over the intent when the activity is created again.
        this.d = bundle != null ? bundle.getString(MARKUP) : intent.getStringExtra(MARKUP);
        final com.facebook.ads.internal.adapters.a.b.a listener = this.b;
        this.c = new com.facebook.ads.internal.view.b(this.a_4, new com.facebook.ads.internal.view.b.a() {

            @Override
            public void a(String url) {
                listener.a(url);
            }

            @Override
            public void a() {
            }

            @Override
            public void a(int visibility) {
            }
        }, com.facebook.ads.internal.b.a.INTERSTITIAL.ordinal());
        this.c.loadDataWithBaseURL(null, this.d, "text/html", "utf-8", null);
        this.b.a((View) this.c);
    }

    @Override
    public void a(Bundle bundle) {
        bundle.putString(MARKUP, this.d);
    }

    @Override
    public void b() {
        this.c.onPause();
    }

    @Override
    public void c() {
        this.c.onResume();
    }

    @Override
    public void a() {
        this.c.destroy();
    }
}
