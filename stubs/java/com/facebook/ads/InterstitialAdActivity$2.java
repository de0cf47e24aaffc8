/*
 * Stand-in for the Facebook Audience Network SDK's native ad renderer, which can't be had here: it
 * renders a loaded native ad as the card of the given size (internal.view.c).
 */
package com.facebook.ads;

import android.content.Context;

import com.adviews.style.theme.ColorTheme;
import com.facebook.ads.internal.view.c;

public class InterstitialAdActivity$2 {
    public static c a(Context context, h ad, i size, ColorTheme colorTheme) {
        return new c(context, ad, size, colorTheme);
    }
}
