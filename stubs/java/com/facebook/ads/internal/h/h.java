/*
 * Stand-in for the Facebook Audience Network SDK's WebView helper, which can't be had here: it
 * stops a WebView and takes it out of its parent before the WebView is destroyed.
 */
package com.facebook.ads.internal.h;

import android.view.ViewGroup;
import android.webkit.WebView;

public class h {
    public static void a(WebView webView) {
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }
}
