package com.quaviro.keyboard.theme.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * A ViewPager that turns its pages with a transition effect while paging. The adapter registers
 * the object of every page with setObjectForPosition, so the pager can find the two pages that
 * are on screen during a scroll.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard, Tablet
	}

	/**
	 * The angle, in degrees, by which a page is turned about its vertical axis when it is a whole
	 * page away from the centre.
	 */
	private static final float TABLET_ROTATION = 30.0f;

	private TransitionEffect effect = TransitionEffect.Standard;
	private HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	/**
	 * Maps a position to its page object; null clears the mapping.
	 */
	public void setObjectForPosition(Object obj, int position) {
		if (obj == null) {
			objects.remove(position);
		} else {
			objects.put(position, obj);
		}
	}

	/**
	 * The child that shows the object registered for this position (through the adapter's
	 * isViewFromObject), or null when none does.
	 */
	public View findViewFromObject(int position) {
		Object obj = objects.get(position);
		PagerAdapter adapter = getAdapter();
		if (obj == null || adapter == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * position is the page on the left of the screen and offset how far it has moved out (0 to
	 * 1); the page after it is coming in from the right.
	 */
	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (effect == TransitionEffect.Tablet) {
			animateTablet(findViewFromObject(position), findViewFromObject(position + 1), offset);
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}

	/**
	 * Turns the leaving page away as it goes and the coming page towards the screen as it comes,
	 * each about its own centre; at rest (offset 0) the page on screen is flat.
	 */
	private void animateTablet(View left, View right, float offset) {
		if (left != null) {
			left.setPivotX(left.getWidth() * 0.5f);
			left.setPivotY(left.getHeight() * 0.5f);
			left.setRotationY(TABLET_ROTATION * offset);
		}
		if (right != null) {
			right.setPivotX(right.getWidth() * 0.5f);
			right.setPivotY(right.getHeight() * 0.5f);
			right.setRotationY(-TABLET_ROTATION * (1 - offset));
		}
	}
}
