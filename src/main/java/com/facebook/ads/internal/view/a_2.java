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

/**
 * Native ad card: a mirrored cover image on top and a 60dp row with icon, title, a body that
 * slides with the header, and the action button below it.
 */
public final class a_2 extends g implements com.facebook.ads.internal.adapters.j.a {

    private DisplayMetrics a;
    private ColorTheme f;
    private com.facebook.ads.h b;
    private h d;
    private com.facebook.ads.b c;
    private TextView g;
    private LinearLayout h_3;
    private View i;
    private com.facebook.ads.internal.adapters.j.a e_3;

    public a_2(Context context, com.facebook.ads.h nativeAd, ColorTheme colorTheme, com.facebook.ads.internal.adapters.j.a listener) {
        super(context);

        a = context.getResources().getDisplayMetrics();

        // Clamps this view's measured width to between 300dp and 360dp through g.
        a(Math.round(300 * a.density));
        b(Math.round(360 * a.density));

        this.f = colorTheme;
        this.b = nativeAd;
        this.e_3 = listener;

        RelativeLayout imageLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams reflectionLahyoutP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(190 * a.density));
        reflectionLahyoutP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageLayout.setLayoutParams(reflectionLahyoutP);
        // The image area is 190dp tall, so the 60dp content row below it leaves the rest of the
        // 250dp card height as a gap.
        imageLayout.setBackgroundColor(this.f.getBackgroundColor());

        d reflectionImageLayout = new d(getContext());
        imageLayout.addView(reflectionImageLayout);
        int reflectionImageHeight = (int) (190 * a.density);

        RelativeLayout.LayoutParams reflectionImageLayoutLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                reflectionImageHeight);
        reflectionImageLayoutLP.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        reflectionImageLayout.setLayoutParams(reflectionImageLayoutLP);

        // The image loader reports back to this view through the adapter callback, which a()
        // forwards to the listener.
        new k(reflectionImageLayout).a(this).execute(nativeAd.e().a());

        c = new com.facebook.ads.b(getContext(), nativeAd);
        RelativeLayout.LayoutParams adChoicesLP = (RelativeLayout.LayoutParams) c.getLayoutParams();
        adChoicesLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adChoicesLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(0xb3000000);
        // Only the bottom-left corner is rounded: the array holds x/y radius pairs in the order
        // top-left, top-right, bottom-right, bottom-left.
        backgroundDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, Math.round(8 * a.density), Math.round(8 * a.density)});
        setBackgroundDrawable(backgroundDrawable);

        imageLayout.addView(c);

        addView(imageLayout);

        RelativeLayout contentRowLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams contentRowLayoutLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(60 * a.density));
        contentRowLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentRowLayout.setLayoutParams(contentRowLayoutLp);

        h_3 = new LinearLayout(getContext());
        h_3.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        h_3.setBackgroundColor(this.f.getBackgroundColor());
        h_3.setOrientation(LinearLayout.HORIZONTAL);

        ImageView appIconView = new ImageView(getContext());
        LinearLayout.LayoutParams appIconViewLp = new LinearLayout.LayoutParams(Math.round(50 * a.density),
                Math.round(50 * a.density));
        appIconViewLp.setMargins(Math.round(5 * a.density), Math.round(5 * a.density), Math.round(5 * a.density), Math.round(5 * a.density));
        appIconView.setLayoutParams(appIconViewLp);
        com.facebook.ads.h.a(nativeAd.d(), appIconView);
        i = appIconView;
        h_3.addView(i);

        RelativeLayout titleLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams titleLayoutLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        titleLayoutLP.weight = 1;
        titleLayout.setLayoutParams(titleLayoutLP);

        LinearLayout headerSpanLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams headerSpanLayoutLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        headerSpanLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerSpanLayoutLP.setMargins(Math.round(5 * a.density), Math.round(10 * a.density), Math.round(0 * a.density), Math.round(10 * a.density));
        headerSpanLayout.setLayoutParams(headerSpanLayoutLP);
        headerSpanLayout.setOrientation(LinearLayout.VERTICAL);

        g = new TextView(getContext());
        g.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
        g.setText(nativeAd.f());
        AdLayouts.styleTitle(g, this.f);
        g.setEllipsize(TextUtils.TruncateAt.END);
        g.setSingleLine(true);

        headerSpanLayout.addView(g);

        headerSpanLayout.addView(AdLayouts.buildAdLayout(getContext(), nativeAd, this.f));

        titleLayout.addView(headerSpanLayout);

        final TextView body = new TextView(getContext());
        RelativeLayout.LayoutParams bodyLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The header has no id set, so this BELOW rule may not resolve; h moves the two views
        // anyway.
        bodyLP.addRule(RelativeLayout.BELOW, headerSpanLayout.getId());
        bodyLP.setMargins(Math.round(5 * a.density), Math.round(10 * a.density), Math.round(0 * a.density), Math.round(10 * a.density));
        body.setLayoutParams(bodyLP);
        body.setText(nativeAd.h());

        AdLayouts.styleBody(body, this.f);
        body.setEllipsize(TextUtils.TruncateAt.END);
        body.setMaxLines(3);
        body.setGravity(Gravity.CENTER_VERTICAL);

        titleLayout.addView(body);

        // The header and body each slide by 120px (twice the 60dp value) and swap places in turn,
        // giving one 60dp slot for both.
        d = new h(headerSpanLayout, body).a(Math.round(60 * a.density)).a();

        h_3.addView(titleLayout);

        TextView actionButton = new TextView(getContext(), null, android.R.attr.textStyle);
        actionButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int buttonPadding = Math.round(9 * a.density);
        int buttonVPadding = Math.round(6 * a.density);
        actionButton.setPadding(buttonPadding, buttonVPadding, buttonPadding, buttonVPadding);
        // nativeAd.i() must be non-null, or this line throws.
        actionButton.setText(nativeAd.i().toUpperCase());
        actionButton.setTextColor(this.f.getButtonTextColor());
        actionButton.setTextSize(14);

        actionButton.setIncludeFontPadding(false);
        actionButton.setTypeface(this.f.getTypeface(), Typeface.BOLD);
        actionButton.setGravity(Gravity.CENTER);

        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(this.f.getButtonColor());
        buttonBackground.setCornerRadius(3 * a.density);
        buttonBackground.setStroke(1, this.f.getButtonBorderColor());
        actionButton.setBackgroundDrawable(buttonBackground);

        RelativeLayout actionButtonContainer = new RelativeLayout(getContext(), null);
        actionButtonContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        actionButtonContainer.setPadding(Math.round(10 * a.density), 0, Math.round(10 * a.density), 0);
        actionButtonContainer.addView(actionButton);
        actionButtonContainer.setGravity(Gravity.CENTER);

        h_3.addView(actionButtonContainer);

        // Registration must run after every view is built, because the list names the icon and the
        // button container as the clickable views.
        nativeAd.n();
        nativeAd.a(this, Arrays.asList(i, actionButtonContainer));

        contentRowLayout.addView(h_3);

        addView(contentRowLayout);

        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.round(250 * a.density)));
    }

    @Override
    public final void a() {
        if (e_3 != null) {
            e_3.a();
        }
    }

    /**
     * Releases the native ad once; later calls do nothing because b is set to null.
     */
    public final void b() {
        if (b != null) {
            b.b();
            b = null;
        }
    }

    @Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Hide the icon if the title's first 20 characters don't fit beside it
        if (g != null && b != null) {

            // Paint instance used to measure how wide the text is
            final Paint titlePaint = g.getPaint();
            final String originalText = b.f();
            // Measures at most 20 characters plus an ellipsis, so a long title gives the same
            // width check as a 20-character one. Example: a 30-character title is measured as 20
            // characters followed by "…".
            final String modifiedText = originalText.substring(0, Math.min(20, originalText.length()));
            final boolean textTooLong = originalText.length() > 20;
            final String text = (textTooLong) ? modifiedText + "\u2026" : modifiedText;
            final float width = titlePaint.measureText(text);

            // Keeps 175dp for the icon, the button and the margins; once the icon is removed, the
            // layout is measured again. Once removed, the icon never returns.
            if (width >= (getMeasuredWidth() - (175 * a.density))) {
                h_3.removeView(this.i);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The slide animation restarts each time the window becomes visible.
        if (visibility == VISIBLE && d != null) {
            d.a();
        }
    }
}
