package com.facebook.ads.internal.adapters.a;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.ads.InterstitialAdActivity;

/**
 * DISPLAY adapter: shows the HTML markup carried by the intent (extra "markup") in an ad WebView
 * and hands each link the page opens to the listener. a(Intent, Bundle) builds and shows the view,
 * a(Bundle) keeps the markup, b() pauses, c() resumes and a() destroys the view.
 */
public class a implements com.facebook.ads.internal.adapters.a.b {
    public static final String MARKUP = "markup";

    private final InterstitialAdActivity activity;
    private final com.facebook.ads.internal.adapters.a.b.a listener;
    private com.facebook.ads.internal.view.b webView;
    private String markup;

    public a(InterstitialAdActivity activity, com.facebook.ads.internal.adapters.a.b.a listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void a(Intent intent, Bundle bundle) {
        // A saved state wins over the intent when the activity is created again.
        this.markup = bundle != null ? bundle.getString(MARKUP) : intent.getStringExtra(MARKUP);
        this.webView = new com.facebook.ads.internal.view.b(this.activity, new com.facebook.ads.internal.view.b.a() {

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
        this.webView.loadDataWithBaseURL(null, this.markup, "text/html", "utf-8", null);
        this.listener.a(this.webView);
    }

    @Override
    public void a(Bundle bundle) {
        bundle.putString(MARKUP, this.markup);
    }

    @Override
    public void b() {
        this.webView.onPause();
    }

    @Override
    public void c() {
        this.webView.onResume();
    }

    @Override
    public void a() {
        this.webView.destroy();
    }
}
