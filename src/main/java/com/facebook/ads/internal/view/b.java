/*
 * A WebView set up for ad content. JavaScript is on, zoom and scroll bars are off, an object with
 * no methods is exposed to scripts as AdControl, and every URL navigation goes to the listener
 * instead of being loaded. An adapter built with this view is started when the window becomes
 * visible, stopped when it becomes GONE, and released in destroy(). Its callback and every
 * visibility change are passed on to the listener.
 */
package com.facebook.ads.internal.view;

import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class b extends WebView {

    private final a listener;
    private com.facebook.ads.internal.adapters.j adapter;

    public b(final Context context, final a listener, int adType) {
        super(context);
        this.listener = listener;

        setWebViewClient(new AdWebViewClient());
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportZoom(false);
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
        addJavascriptInterface(new c(), "AdControl");

        adapter = new com.facebook.ads.internal.adapters.j(getContext(), this, adType, new com.facebook.ads.internal.adapters.j.a() {

            @Override
            public final void a() {
                listener.a();
            }
        });
    }

    @Override
    public final void destroy() {
        // Release the adapter before destroying the view
        if (adapter != null) {
            adapter.b();
            adapter = null;
        }
        com.facebook.ads.internal.h.h.a(this);
        super.destroy();
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            listener.a(visibility);
        }
        // INVISIBLE leaves the adapter alone; only GONE calls adapter.b(), and the adapter is
        // kept, so a later VISIBLE calls adapter.a() on it again.
        if (visibility == View.VISIBLE) {
            if (adapter != null) {
                adapter.a();
            }
        } else if (visibility == View.GONE) {
            if (adapter != null) {
                adapter.b();
            }
        }
    }

    public interface a {

        /**
         * Called with each URL the page tries to load.
         */
        public void a(String url);

        /**
         * Receives the adapter's callback, passed on by the anonymous class in the constructor.
         */
        public void a();

        /**
         * Called when the window visibility changes.
         */
        public void a(int visibility);
    }

    public class c {

        public c() {
            @SuppressWarnings("unused") String unused = c.class.getSimpleName();
        }

    }

    final class AdWebViewClient extends WebViewClient {

        private b webView;

        private AdWebViewClient() {
            super();
            webView = b.this;
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            super.onReceivedSslError(view, handler, sslError);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            webView.listener.a(url);
            // Returning true tells the WebView not to load the URL itself, so navigation happens
            // only if the listener does it.
            return true;
        }
    }

}
