/*
 * Builds an ad layout as a vertical column with density-scaled margins. Its top row holds an icon
 * view of type c, and beside it the a block plus a bordered label showing ad.i(). When showHeader
 * is set, a bottom-aligned view of type f showing ad.h() fills a weighted area below the row. The
 * icon size is derived from the caller's width and from whether the header is shown. onMeasure
 * then compares where a's text ends with the length a recorded, and removes the icon to measure
 * again when fewer characters were laid out.
 */
package com.facebook.ads.internal.i.a;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adviews.style.theme.ColorTheme;
import com.quaviro.keyboard.theme.util.AdLayouts;
import com.facebook.ads.h;
import com.facebook.ads.internal.view.f;

public final class b extends LinearLayout {
	private ImageView a;
	private TextView c;
	private a b;
	private DisplayMetrics e;
	private LinearLayout d;

	public b(final Context context, final h ad, final ColorTheme colorTheme, final boolean showHeader, final int width) {
		super(context);
		// Density turns the unit constants below into pixels, for example 15 at density 2.0 gives
		// 30 px.
		this.e = context.getResources().getDisplayMetrics();
		setVerticalGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout column = new LinearLayout(getContext());
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams columnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		columnLayoutParams.setMargins(Math.round(15.0F * this.e.density),
				Math.round(15.0F * this.e.density),
				Math.round(15.0F * this.e.density),
				Math.round(15.0F * this.e.density));
		column.setLayoutParams(columnLayoutParams);
		addView(column);

		this.d = new LinearLayout(getContext());
		// Height 0 with weight 3 lets the row take the column's height by weight; with the header
		// at weight 1, the row gets three quarters.
		LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
		this.d.setOrientation(LinearLayout.HORIZONTAL);
		this.d.setGravity(Gravity.CENTER_VERTICAL);
		rowLayoutParams.weight = 3.0F;
		this.d.setLayoutParams(rowLayoutParams);
		column.addView(this.d);

		this.a = new c(getContext());
		// Subtracts 30, which equals the column's two 15-unit side margins.
		int totalColumnWidth = width - 30;
		int totalParts = 3 + (showHeader ? 1 : 0);
		// Example: width 330 gives 300. Without the header totalParts is 3, so iconWidth is 300 ×
		// 1.0 = 300; with it totalParts is 4, giving 300 × 0.75 = 225. The value is then scaled by
		// density for both sides, so the icon stays square.
		int iconWidth = (int)(totalColumnWidth * (3.0D / totalParts));

		LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams( 
				Math.round(iconWidth * this.e.density), 
				Math.round(iconWidth * this.e.density));
		iconLayoutParams.setMargins(0, 0, Math.round(15.0F * this.e.density), 0);
		this.a.setLayoutParams(iconLayoutParams);
		h.a(ad.d(), this.a);
		this.d.addView(this.a);

		LinearLayout metaContainer = new LinearLayout(getContext());
		metaContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		metaContainer.setOrientation(LinearLayout.HORIZONTAL);
		metaContainer.setGravity(Gravity.CENTER_VERTICAL);
		this.d.addView(metaContainer);

		this.b = new a(getContext(), ad, colorTheme);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		titleLayoutParams.setMargins(0, 0, Math.round(15.0F * this.e.density), 0);
		// Both children wrap their content, so weights 0.5 and 0.25 split only the container's
		// leftover width, two parts to the text block and one to the label.
		titleLayoutParams.weight = 0.5F;
		this.b.setLayoutParams(titleLayoutParams);
		metaContainer.addView(this.b);

		this.c = new TextView(getContext());
		this.c.setPadding(Math.round(6.0F * this.e.density),
				Math.round(6.0F * this.e.density),
				Math.round(6.0F * this.e.density),
				Math.round(6.0F * this.e.density));
		this.c.setText(ad.i());
		this.c.setTextColor(colorTheme.getTextColor());
		this.c.setTextSize(14.0F);
		this.c.setTypeface(colorTheme.getTypeface(), Typeface.BOLD);
		this.c.setMaxLines(2);
		this.c.setEllipsize(TextUtils.TruncateAt.END);
		this.c.setGravity(Gravity.CENTER);

		GradientDrawable shape = new GradientDrawable();
		shape.setColor(colorTheme.getBackgroundColor());
		shape.setCornerRadius(5.0F * this.e.density);
		shape.setStroke(1, colorTheme.getStrokeColor());
		// The rounded corners are density-scaled, but the stroke width of 1 is in raw pixels.
		this.c.setBackgroundDrawable(shape);

		LinearLayout.LayoutParams bodyLayoutParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bodyLayoutParams.weight = 0.25F;
		this.c.setLayoutParams(bodyLayoutParams);
		metaContainer.addView(this.c);

		if (showHeader) {
			f headerTextView = new f(getContext());
			headerTextView.setText(ad.h());
			AdLayouts.styleBody(headerTextView, colorTheme);
			headerTextView.a();

			// Weight 1 against the row's 3 gives the header a quarter of the column's height.
			LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
			headerLayoutParams.weight = 1.0F;
			headerTextView.setLayoutParams(headerLayoutParams);
			headerTextView.setGravity(Gravity.BOTTOM);
			column.addView(headerTextView);
		}
	}

	public final ImageView a() {
		return this.a;
	}

	public final TextView b() {
		return this.c;
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass is needed so the title's Layout exists before its lines are read.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Drop the icon and measure again when the title text ends early.
		TextView titleTextView = this.b.a();
		Layout titleTextViewLayout = titleTextView.getLayout();
		int titleTextViewTotalLines = titleTextView.getLineCount();
		int titleTextViewLastLineTextEnd = titleTextViewLayout.getLineEnd(titleTextViewTotalLines - 1);
		// Example: if a recorded 21 and the last line ends at index 15, the icon is dropped and
		// the views are measured again. Removal lasts for all later measures, and removeView on a
		// view that is no longer a child has no effect.
		if (titleTextViewLastLineTextEnd < this.b.b()) {
			this.d.removeView(this.a);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
