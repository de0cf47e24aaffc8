/*
 * Icon-free ad layout: a centred vertical column with density-scaled margins holds the text of
 * ad.g() on a single line and the text of ad.h() on up to two lines. Both are ellipsized at the
 * end and styled by AdLayouts with the given theme.
 */
package com.facebook.ads.internal.i.a;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adviews.style.theme.ColorTheme;
import com.quaviro.keyboard.theme.util.AdLayouts;
import com.facebook.ads.h;

public final class d extends LinearLayout {
	public d(Context context, h ad, ColorTheme colorTheme) {
		super(context);
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER);
		column.setVerticalGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams columnLayoutParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Each 15-unit margin is scaled by density, for example 45 px per side at density 3.0.
		columnLayoutParams.setMargins(Math.round(15.0F * displayMetrics.density),
				Math.round(15.0F * displayMetrics.density),
				Math.round(15.0F * displayMetrics.density),
				Math.round(15.0F * displayMetrics.density));
		column.setLayoutParams(columnLayoutParams);
		addView(column);

		TextView titleText = new TextView(getContext());
		titleText.setText(ad.g());
		AdLayouts.styleTitle(titleText, colorTheme);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setSingleLine(true);
		column.addView(titleText);

		TextView headerText = new TextView(getContext());
		headerText.setText(ad.h());
		AdLayouts.styleBody(headerText, colorTheme);
		// The header text may wrap to a second line before the ellipsis, while the title above is
		// cut at one line.
		headerText.setEllipsize(TextUtils.TruncateAt.END);
		headerText.setMaxLines(2);
		column.addView(headerText);
	}
}
