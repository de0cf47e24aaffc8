/*
 * Stand-in for the ad SDK's colour theme, which can't be had here. The no-arg theme is the default
 * one: dark text on a white card and a blue button with white text, so every text stays readable.
 */
package com.adviews.style.theme;

import android.graphics.Typeface;

public class ColorTheme {
    public int getTitleColor() {
        return 0xff212121;
    }

    public int getBodyColor() {
        return 0xff616161;
    }

    /** Text of the call to action drawn on the background colour. */
    public int getTextColor() {
        return 0xff1565c0;
    }

    public int getBackgroundColor() {
        return 0xffffffff;
    }

    public int getStrokeColor() {
        return 0xffbdbdbd;
    }

    public int getButtonColor() {
        return 0xff1565c0;
    }

    public int getButtonTextColor() {
        return 0xffffffff;
    }

    public int getButtonBorderColor() {
        return 0xff0d47a1;
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }
}
