/*
 * Builds a fixed 250 dp ad card: a 190 dp image band on top, holding a reflection view (d) and an
 * ad-choices view, and a 60 dp row below with an icon, a title and body area, and an uppercased
 * action button. The header (title plus the AdLayouts block) and the body share one slot, and the
 * h slider swaps them; the slider starts again each time the window becomes visible. onMeasure
 * drops the icon when a 20-character title sample would not fit. b() gives up the nativeAd object
 * once, after which onMeasure skips its check. Calls to a() go on to the listener passed to the
 * constructor.
 */
package com.facebook.ads.internal.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adviews.style.theme.ColorTheme;
import com.quaviro.keyboard.theme.util.AdLayouts;
import com.facebook.ads.internal.h.k;

import java.util.Arrays;

public final class a_2 extends g implements com.facebook.ads.internal.adapters.j.a {

    private DisplayMetrics displayMetrics;
    private ColorTheme colorTheme;
    /**
     * Set to null by b() after nativeAd.b() is called; onMeasure reads the title from it only
     * while it is non-null.
     */
    private com.facebook.ads.h nativeAd;
    /**
     * Kept so onWindowVisibilityChanged can start the same header/body animations again.
     */
    private h slider;
    private com.facebook.ads.b adChoices;
    private TextView titleView;
    private LinearLayout contentLayout;
    /**
     * Kept as a field so onMeasure can later remove the icon from contentLayout.
     */
    private View iconView;
    private com.facebook.ads.internal.adapters.j.a listener;

    public a_2(Context context, com.facebook.ads.h nativeAd, ColorTheme colorTheme, com.facebook.ads.internal.adapters.j.a listener) {
        super(context);

        displayMetrics = context.getResources().getDisplayMetrics();

        // These setters come from g: the measured width is held between 300 dp and 360 dp, e.g.
        // 600 to 720 px at density 2.
        a(Math.round(300 * displayMetrics.density));
        b(Math.round(360 * displayMetrics.density));

        this.colorTheme = colorTheme;
        this.nativeAd = nativeAd;
        this.listener = listener;

        RelativeLayout imageLayout = new RelativeLayout(getContext());
        // The 190 dp top band plus the 60 dp bottom row add up to the 250 dp height set at the end
        // of the constructor.
        RelativeLayout.LayoutParams reflectionLahyoutP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(190 * displayMetrics.density));
        reflectionLahyoutP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageLayout.setLayoutParams(reflectionLahyoutP);
        imageLayout.setBackgroundColor(this.colorTheme.getBackgroundColor());

        d reflectionImageLayout = new d(getContext());
        imageLayout.addView(reflectionImageLayout);
        int reflectionImageHeight = (int) (190 * displayMetrics.density);

        RelativeLayout.LayoutParams reflectionImageLayoutLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                reflectionImageHeight);
        reflectionImageLayoutLP.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        reflectionImageLayout.setLayoutParams(reflectionImageLayoutLP);

        new k(reflectionImageLayout).a(this).execute(nativeAd.e().a());

        adChoices = new com.facebook.ads.b(getContext(), nativeAd);
        // The cast relies on the ad-choices view already carrying RelativeLayout.LayoutParams; the
        // two rules pin it to the top-right corner of imageLayout.
        RelativeLayout.LayoutParams adChoicesLP = (RelativeLayout.LayoutParams) adChoices.getLayoutParams();
        adChoicesLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adChoicesLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        GradientDrawable backgroundDrawable = new GradientDrawable();
        // ARGB value: alpha 0xb3 (179 of 255, about 70% opaque) over black.
        backgroundDrawable.setColor(0xb3000000);
        // GradientDrawable reads four (x, y) radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so only the bottom-left corner is rounded, by 8 dp.
        backgroundDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, Math.round(8 * displayMetrics.density), Math.round(8 * displayMetrics.density)});
        setBackgroundDrawable(backgroundDrawable);

        imageLayout.addView(adChoices);

        addView(imageLayout);

        RelativeLayout contentRowLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams contentRowLayoutLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(60 * displayMetrics.density));
        contentRowLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentRowLayout.setLayoutParams(contentRowLayoutLp);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout.setBackgroundColor(this.colorTheme.getBackgroundColor());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView appIconView = new ImageView(getContext());
        LinearLayout.LayoutParams appIconViewLp = new LinearLayout.LayoutParams(Math.round(50 * displayMetrics.density),
                Math.round(50 * displayMetrics.density));
        appIconViewLp.setMargins(Math.round(5 * displayMetrics.density), Math.round(5 * displayMetrics.density), Math.round(5 * displayMetrics.density), Math.round(5 * displayMetrics.density));
        appIconView.setLayoutParams(appIconViewLp);
        com.facebook.ads.h.a(nativeAd.d(), appIconView);
        iconView = appIconView;
        contentLayout.addView(iconView);

        RelativeLayout titleLayout = new RelativeLayout(getContext());
        // A width of 0 with weight 1 gives the title area whatever width the icon and the button
        // container leave free.
        LinearLayout.LayoutParams titleLayoutLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        titleLayoutLP.weight = 1;
        titleLayout.setLayoutParams(titleLayoutLP);

        LinearLayout headerSpanLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams headerSpanLayoutLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        headerSpanLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerSpanLayoutLP.setMargins(Math.round(5 * displayMetrics.density), Math.round(10 * displayMetrics.density), Math.round(0 * displayMetrics.density), Math.round(10 * displayMetrics.density));
        headerSpanLayout.setLayoutParams(headerSpanLayoutLP);
        headerSpanLayout.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(getContext());
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
        titleView.setText(nativeAd.f());
        AdLayouts.styleTitle(titleView, this.colorTheme);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);

        headerSpanLayout.addView(titleView);

        headerSpanLayout.addView(AdLayouts.buildAdLayout(getContext(), nativeAd, this.colorTheme));

        titleLayout.addView(headerSpanLayout);

        // The body sits in the same titleLayout as headerSpanLayout; the slider built below moves
        // the two in turn.
        final TextView body = new TextView(getContext());
        RelativeLayout.LayoutParams bodyLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bodyLP.addRule(RelativeLayout.BELOW, headerSpanLayout.getId());
        bodyLP.setMargins(Math.round(5 * displayMetrics.density), Math.round(10 * displayMetrics.density), Math.round(0 * displayMetrics.density), Math.round(10 * displayMetrics.density));
        body.setLayoutParams(bodyLP);
        body.setText(nativeAd.h());

        AdLayouts.styleBody(body, this.colorTheme);
        body.setEllipsize(TextUtils.TruncateAt.END);
        body.setMaxLines(3);
        body.setGravity(Gravity.CENTER_VERTICAL);

        titleLayout.addView(body);

        // h.a(int) doubles its argument, so each view travels 120 dp. The header slides up out of
        // place while the body slides in from 120 dp below, each after a 4000 ms delay and lasting
        // 500 ms. After that the two keep trading places.
        slider = new h(headerSpanLayout, body).a(Math.round(60 * displayMetrics.density)).a();

        contentLayout.addView(titleLayout);

        TextView actionButton = new TextView(getContext(), null, android.R.attr.textStyle);
        actionButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int buttonPadding = Math.round(9 * displayMetrics.density);
        int buttonVPadding = Math.round(6 * displayMetrics.density);
        actionButton.setPadding(buttonPadding, buttonVPadding, buttonPadding, buttonVPadding);
        // toUpperCase() without arguments uses the default locale.
        actionButton.setText(nativeAd.i().toUpperCase());
        actionButton.setTextColor(this.colorTheme.getButtonTextColor());
        actionButton.setTextSize(14);

        actionButton.setIncludeFontPadding(false);
        actionButton.setTypeface(this.colorTheme.getTypeface(), Typeface.BOLD);
        actionButton.setGravity(Gravity.CENTER);

        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(this.colorTheme.getButtonColor());
        buttonBackground.setCornerRadius(3 * displayMetrics.density);
        // The stroke width is 1 raw pixel and is not scaled by density, while the corner radius is
        // 3 dp.
        buttonBackground.setStroke(1, this.colorTheme.getButtonBorderColor());
        actionButton.setBackgroundDrawable(buttonBackground);

        RelativeLayout actionButtonContainer = new RelativeLayout(getContext(), null);
        actionButtonContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        actionButtonContainer.setPadding(Math.round(10 * displayMetrics.density), 0, Math.round(10 * displayMetrics.density), 0);
        actionButtonContainer.addView(actionButton);
        actionButtonContainer.setGravity(Gravity.CENTER);

        contentLayout.addView(actionButtonContainer);

        nativeAd.n();
        // Hands this card and a two-element list, the icon and the button container, to
        // nativeAd.a; the title, body and image are not in that list.
        nativeAd.a(this, Arrays.asList(iconView, actionButtonContainer));

        contentRowLayout.addView(contentLayout);

        addView(contentRowLayout);

        // 250 dp is the 190 dp image band plus the 60 dp content row.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.round(250 * displayMetrics.density)));
    }

    /**
     * Implements the adapter callback by passing it on to the constructor's listener; with a null
     * listener nothing happens.
     */
    @Override
    public final void a() {
        if (listener != null) {
            listener.a();
        }
    }

    /**
     * Releases the native ad once; later calls do nothing because nativeAd is set to null.
     */
    public final void b() {
        if (nativeAd != null) {
            nativeAd.b();
            nativeAd = null;
        }
    }

    @Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs first so that getMeasuredWidth() below already holds the width as clamped by g.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Hide the icon if the title's first 20 characters don't fit beside it
        if (titleView != null && nativeAd != null) {

            // Paint instance used to measure how wide the text is
            final Paint titlePaint = titleView.getPaint();
            // A 25-character title is measured as its first 20 characters plus an ellipsis (21
            // characters); a 12-character title is measured unchanged.
            final String originalText = nativeAd.f();
            final String modifiedText = originalText.substring(0, Math.min(20, originalText.length()));
            final boolean textTooLong = originalText.length() > 20;
            final String text = (textTooLong) ? modifiedText + "\u2026" : modifiedText;
            final float width = titlePaint.measureText(text);

            // 175 dp is kept back for the icon and button. At density 2 and a 640 px measured
            // width, the sample must stay under 640 - 350 = 290 px, or the icon is removed. The
            // removal is never undone on later passes, and the second super.onMeasure measures the
            // row without the icon.
            if (width >= (getMeasuredWidth() - (175 * displayMetrics.density))) {
                contentLayout.removeView(this.iconView);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each time the window becomes visible, the existing slider starts both slide animations
        // again.
        if (visibility == VISIBLE && slider != null) {
            slider.a();
        }
    }
}
