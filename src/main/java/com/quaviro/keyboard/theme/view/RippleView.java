package com.quaviro.keyboard.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text button with a wave behind its text: while waving, an oval grows from the centre up to
 * the size given by setDimension and fades out, over and over, redrawn every frame.
 */
public class RippleView extends TextView {
	/** Length of one wave, in milliseconds. */
	private static final long WAVE_DURATION = 1500L;
	/** Time between two frames of the wave, in milliseconds. */
	private static final long FRAME_DELAY = 16L;

	private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF waveRect = new RectF();
	private int waveWidth;
	private int waveHeight;
	private boolean waving = false;
	private long waveStart;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			invalidate();
			postDelayed(this, FRAME_DELAY);
		}
	};

	public RippleView(Context context) {
		super(context);
	}

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The size, in pixels, that a wave reaches at its end.
	 */
	public void setDimension(int width, int height) {
		waveWidth = width;
		waveHeight = height;
	}

	/**
	 * Starts the waves; a call while they run changes nothing.
	 */
	public void startWave() {
		if (waving) {
			return;
		}
		waving = true;
		waveStart = SystemClock.uptimeMillis();
		post(frame);
	}

	public void stopWave() {
		waving = false;
		removeCallbacks(frame);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (waving) {
			float progress = (float) ((SystemClock.uptimeMillis() - waveStart) % WAVE_DURATION)
					/ WAVE_DURATION;
			// The wave takes the text colour, at a third of its opacity when it starts.
			int color = getCurrentTextColor();
			wavePaint.setColor(Color.argb((int) (Color.alpha(color) * (1 - progress) / 3),
					Color.red(color), Color.green(color), Color.blue(color)));
			float halfWidth = waveWidth * progress / 2;
			float halfHeight = waveHeight * progress / 2;
			float centerX = getWidth() / 2f;
			float centerY = getHeight() / 2f;
			waveRect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth,
					centerY + halfHeight);
			canvas.drawOval(waveRect, wavePaint);
		}
		super.onDraw(canvas);
	}
}
