/*
 * Groups the finer placement types of f_2 into four broad ad kinds.
 */
package com.facebook.ads.internal.b;

import com.facebook.ads.internal.f_2;

public enum a {
    UNKNOWN,
    BANNER,
    INTERSTITIAL,
    NATIVE;

    /**
     * Several placements share a kind, for example NATIVE_250 maps to BANNER rather than NATIVE; a
     * null argument throws NullPointerException at the switch, and any unlisted constant gives
     * UNKNOWN.
     */
    public static a a(f_2 placementType) {
        switch (placementType) {
            case NATIVE_UNKNOWN:
                return NATIVE;
            case WEBVIEW_BANNER_50:
            case WEBVIEW_BANNER_90:
            case WEBVIEW_BANNER_LEGACY:
            case NATIVE_250:
                return BANNER;
            case WEBVIEW_INTERSTITIAL_HORIZONTAL:
            case WEBVIEW_INTERSTITIAL_VERTICAL:
            case WEBVIEW_INTERSTITIAL_TABLET:
            case WEBVIEW_INTERSTITIAL_UNKNOWN:
                return INTERSTITIAL;
            default:
                return UNKNOWN;
        }
    }
}
