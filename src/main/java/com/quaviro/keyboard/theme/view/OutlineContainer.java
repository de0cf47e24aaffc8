package com.quaviro.keyboard.theme.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A frame around one page of the JazzyViewPager; its child 0 is the page.
 */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
