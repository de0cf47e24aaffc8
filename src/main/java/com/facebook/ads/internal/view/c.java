/*
 * Builds an ad unit whose height in dp comes from adSize.a(), with a vertical frame centered
 * inside a width-clamped (280 to 375 dp) g. The frame can stack a top card, then a 180 dp image
 * with a reflection view, and always ends with a bottom card whose height the static a(adSize)
 * gives. HEIGHT_400 adds both optional parts, HEIGHT_300 only the image, and other sizes neither.
 * An ad-choices view sits at the top right of the centered area.
 */
package com.facebook.ads.internal.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adviews.style.theme.ColorTheme;
import com.facebook.ads.internal.h.k;

import java.util.Arrays;

public final class c extends RelativeLayout {

    private final ColorTheme colorTheme;
    private final com.facebook.ads.h nativeAd;

    private final DisplayMetrics displayMetrics;

    private final int heightDp;

    public c(Context context, com.facebook.ads.h nativeAd, com.facebook.ads.i adSize, ColorTheme colorTheme) {
        super(context);

        setBackgroundColor(colorTheme.getBackgroundColor());

        this.colorTheme = colorTheme;
        this.nativeAd = nativeAd;

        displayMetrics = context.getResources().getDisplayMetrics();
        heightDp = adSize.a();

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(heightDp * displayMetrics.density)));

        g centeredView = new g(context);
        centeredView.a(Math.round(280 * displayMetrics.density));
        centeredView.b(Math.round(375 * displayMetrics.density));

        RelativeLayout.LayoutParams centeredViewLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        centeredViewLP.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        centeredView.setLayoutParams(centeredViewLP);
        addView(centeredView);

        LinearLayout frame = new LinearLayout(context);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        centeredView.addView(frame);

        // HEIGHT_400 has no break, so after adding its 110 dp card it runs the HEIGHT_300 branch
        // and adds the image as well.
        switch (adSize) {
            case HEIGHT_400:
                final com.facebook.ads.internal.i.a.d simpleCardLayout = new com.facebook.ads.internal.i.a.d(getContext(), nativeAd, this.colorTheme);
                simpleCardLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.round(110 * displayMetrics.density)));
                frame.addView(simpleCardLayout);
            case HEIGHT_300:

                final RelativeLayout imageLayout = new RelativeLayout(getContext());
                final LinearLayout.LayoutParams reflectionLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        Math.round(180 * displayMetrics.density));
                imageLayout.setLayoutParams(reflectionLayoutLP);
                imageLayout.setBackgroundColor(this.colorTheme.getBackgroundColor());

                d reflectionImageLayout = new d(getContext());
                imageLayout.addView(reflectionImageLayout);

                int reflectionImageHeight = (int) (180 * displayMetrics.density);
                RelativeLayout.LayoutParams reflectionImageLayoutLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        reflectionImageHeight);
                reflectionImageLayoutLP.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                reflectionImageLayout.setLayoutParams(reflectionImageLayoutLP);

                k imageHelper = new k(reflectionImageLayout);
                imageHelper.execute(nativeAd.e().a());

                frame.addView(imageLayout);
        }

        // The boolean is true only for HEIGHT_300 and HEIGHT_120; the same a(adSize) height goes
        // both to the card and to its layout params.
        com.facebook.ads.internal.i.a.b cardLayout = new com.facebook.ads.internal.i.a.b(getContext(), nativeAd,
                this.colorTheme, adSize == com.facebook.ads.i.HEIGHT_300 || adSize == com.facebook.ads.i.HEIGHT_120, a(adSize));
        cardLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.round((a(adSize))
                * displayMetrics.density)));
        frame.addView(cardLayout);

        // Only the two views returned by cardLayout.a() and cardLayout.b() are passed with this
        // layout to nativeAd.a.
        nativeAd.a(this, Arrays.asList(cardLayout.a(), cardLayout.b()));

        final com.facebook.ads.b adChoicesView = new com.facebook.ads.b(getContext(), nativeAd);
        // The cast relies on the ad-choices view carrying RelativeLayout.LayoutParams; it is added
        // to centeredView, itself a RelativeLayout, so the right-alignment rule takes effect
        // there.
        final RelativeLayout.LayoutParams adChoicesLP = (RelativeLayout.LayoutParams) adChoicesView.getLayoutParams();
        adChoicesLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int adChoicesMargin = Math.round(4 * displayMetrics.density);
        adChoicesLP.setMargins(adChoicesMargin, adChoicesMargin, adChoicesMargin, adChoicesMargin);
        centeredView.addView(adChoicesView);
    }

    /**
     * Gives the bottom card's height in dp as the unit height minus what the switch above added.
     * If adSize.a() is 400, (400 - 180) / 2 = 110, the same as the top card, so 110 + 180 + 110 =
     * 400. If it is 300, 300 - 180 = 120 under the image. Sizes with no image use the whole
     * height, and any other size gives 0.
     */
    private static int a(com.facebook.ads.i adSize) {
        switch (adSize) {
            case HEIGHT_400:
                return (adSize.a() - 180) / 2;
            case HEIGHT_300:
                return adSize.a() - 180;
            case HEIGHT_120:
                return adSize.a();
            case HEIGHT_100:
                return adSize.a();
            default:
                return 0;
        }
    }

}
