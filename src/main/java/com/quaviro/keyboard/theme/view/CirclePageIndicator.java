package com.quaviro.keyboard.theme.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.quaviro.keyboard.theme.Galaxys7.R;

/**
 * One dot per page of a ViewPager, centred in the view; the dot of the current page is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint pageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;

	private ViewPager viewPager;
	/**
	 * With snap, the filled dot jumps to a page once it is selected; without, it slides along with
	 * the scroll.
	 */
	private boolean snap;
	private int currentPage;
	private int scrollPage;
	private float pageOffset;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		pageFillPaint.setStyle(Paint.Style.FILL);
		pageFillPaint.setColor(res.getColor(R.color.default_circle_indicator_page_color));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(res.getColor(R.color.default_circle_indicator_stroke_color));
		strokePaint.setStrokeWidth(res.getDimension(R.dimen.default_circle_indicator_stroke_width));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(res.getColor(R.color.default_circle_indicator_fill_color));
		radius = res.getDimension(R.dimen.default_circle_indicator_radius);
	}

	/**
	 * Follows this pager from its current page on. The indicator becomes the pager's page change
	 * listener (the pager keeps only one).
	 */
	public void setViewPager(ViewPager view, boolean snap) {
		viewPager = view;
		this.snap = snap;
		currentPage = view.getCurrentItem();
		scrollPage = currentPage;
		pageOffset = 0;
		view.setOnPageChangeListener(this);
		invalidate();
	}

	/**
	 * Stops following the pager; the dots stay as they were.
	 */
	public void destroy() {
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// Centres are three radii apart, the row centred in the view.
		float spacing = radius * 3;
		float firstX = (getWidth() - spacing * (count - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float x = firstX + spacing * i;
			canvas.drawCircle(x, y, radius, pageFillPaint);
			canvas.drawCircle(x, y, radius, strokePaint);
		}
		float filled = snap ? currentPage : scrollPage + pageOffset;
		canvas.drawCircle(firstX + spacing * filled, y, radius, fillPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		scrollPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// A page set without scrolling (setCurrentItem without smooth scroll, a restored state)
		// reports no scroll, so the sliding dot is moved here.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			scrollPage = position;
			pageOffset = 0;
		}
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
	}
}
