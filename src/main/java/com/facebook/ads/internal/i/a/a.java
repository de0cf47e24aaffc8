/*
 * Vertical block that shows the text of ad.f() in a view of type e, styled as a title, followed by
 * the layout AdLayouts builds for the ad. It also stores that text's length, capped at 21, which b
 * compares with where the rendered text ends.
 */
package com.facebook.ads.internal.i.a;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adviews.style.theme.ColorTheme;
import com.quaviro.keyboard.theme.util.AdLayouts;
import com.facebook.ads.h;
import com.facebook.ads.internal.view.e;

public final class a extends LinearLayout {
	private e a;
	private int b;

	public a(final Context context, final h ad, final ColorTheme colorTheme) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setVerticalGravity(Gravity.CENTER_VERTICAL);
		this.a = new e(getContext());
		this.a.a();
		this.a.setText(ad.f());
		AdLayouts.styleTitle(this.a, colorTheme);
		this.a.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(this.a);

		// Example: 30-character text stores 21, and 10-character text stores 10.
		this.b = Math.min(ad.f().length(), 21);

		addView(AdLayouts.buildAdLayout(context, ad, colorTheme));
	}

	public final TextView a() {
		return this.a;
	}

	public final int b() {
		return this.b;
	}
}
