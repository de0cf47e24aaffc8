/*
 * Builds and styles the views that show a native ad's details: buildAdLayout chooses between a
 * read-only star bar and the ad body text, and the two style helpers apply a ColorTheme's colors
 * and typeface at fixed sizes. Subclasses provide bind and release for whatever item they hold.
 */
package com.quaviro.keyboard.theme.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.internal.view.f;
import com.nostra13.universalimageloader.core.StarRating;
import com.adviews.style.theme.ColorTheme;

public abstract class AdLayouts {

    public abstract void bind(Object item);

    public abstract void release();

    /**
     * Builds the layout below the ad title: a star rating bar when the ad is rated at least 3,
     * otherwise the ad body text.
     *
     * @param context
     * @param ad
     * @param colorTheme
     * @return the built layout
     */
    public static LinearLayout buildAdLayout(Context context, NativeAd ad, ColorTheme colorTheme) {
        LinearLayout titleAndDesc = new LinearLayout(context);
        StarRating adStarRating = ad.getAdStarRating();
        // A null rating or a value below 3.0 falls through to the body text, so a value of 2.9
        // shows the body while 3.0 shows the bar.
        if (adStarRating != null && adStarRating.getValue() >= 3.0) {
            RatingBar nativeAdBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
            nativeAdBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            nativeAdBar.setStepSize(0.1f);
            nativeAdBar.setIsIndicator(true);
            // The scale is cast to int and sets how many whole stars are drawn; with a scale of 5
            // and a value of 4.2, the 0.1 step lets the bar show 4.2 of 5 stars.
            nativeAdBar.setNumStars((int) adStarRating.getScale());
            nativeAdBar.setRating((float) adStarRating.getValue());
            titleAndDesc.addView(nativeAdBar);
        } else {
            f facebookAdBody = new f(context);
            facebookAdBody.setText(ad.getAdBody());
            styleBody(facebookAdBody, colorTheme);
            titleAndDesc.addView(facebookAdBody);
        }
        return titleAndDesc;
    }

    public static void styleTitle(TextView titleTextView, ColorTheme colorTheme) {
        titleTextView.setTextColor(colorTheme.getTitleColor());
        // Sizes are in scaled pixels: titles use 16 and bold, while bodies use 10 with the theme
        // typeface's own style.
        titleTextView.setTextSize(16.0f);
        titleTextView.setTypeface(colorTheme.getTypeface(), Typeface.BOLD);
    }

    public static void styleBody(TextView titleTextView, ColorTheme colorTheme) {
        titleTextView.setTextColor(colorTheme.getBodyColor());
        titleTextView.setTextSize(10f);
        titleTextView.setTypeface(colorTheme.getTypeface());
    }
}
