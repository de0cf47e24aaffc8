/*
 * Stand-in for the Facebook Audience Network SDK's placement types, which can't be had here.
 */
package com.facebook.ads.internal;

public enum f_2 {
    NATIVE_UNKNOWN,
    NATIVE_250,
    WEBVIEW_BANNER_50,
    WEBVIEW_BANNER_90,
    WEBVIEW_BANNER_LEGACY,
    WEBVIEW_INTERSTITIAL_HORIZONTAL,
    WEBVIEW_INTERSTITIAL_VERTICAL,
    WEBVIEW_INTERSTITIAL_TABLET,
    WEBVIEW_INTERSTITIAL_UNKNOWN
}
