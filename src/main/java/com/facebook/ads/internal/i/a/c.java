package com.facebook.ads.internal.i.a;

import android.content.Context;
import android.widget.ImageView;

/**
 * The ad's icon, scaled to fit its square.
 */
public final class c extends ImageView {
	public c(final Context context) {
		super(context);
		setScaleType(ImageView.ScaleType.FIT_CENTER);
	}
}
