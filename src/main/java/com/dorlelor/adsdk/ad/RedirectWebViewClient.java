/*
 * Follows an ad's redirect chain inside the hidden WebView, passing each URL to NativeAd.handleUrl
 * and loading any non-store URL itself. A load error ends the chain: it opens the store page for
 * the ad's package and cancels the fallback timer so the store is not opened twice.
 */
package com.dorlelor.adsdk.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlelor.adsdk.common.AdWebState;

final class RedirectWebViewClient extends WebViewClient {
    private NativeAd adHandler;

    RedirectWebViewClient(NativeAd adHandler) {


        this.adHandler = adHandler;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isHandled = adHandler.handleUrl(url);
        if (!isHandled) {
            view.loadUrl(url);
        }
        // Returning true stops the WebView from navigating on its own; each non-store hop is
        // loaded explicitly above instead.
        return true;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        NativeAd.openStore(this.adHandler.context,"market://details?id=" + this.adHandler.packageName);
        if (AdWebState.redirectTask != null) {
            AdWebState.redirectTask.cancel();
            AdWebState.redirectTask = null;
        }
        if (AdWebState.redirectTimer != null) {
            AdWebState.redirectTimer.cancel();
            AdWebState.redirectTimer = null;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
