/*
 * A TextView limited to two lines by default. On each layout it goes back to its base text size,
 * and if the text is then too tall for the given height, it shrinks it in 0.5 sp steps down to 8
 * sp (14 sp after a()). The overridden setMaxLines and setTextSize record the line limit and base
 * size that this loop restores and starts from.
 */
package com.facebook.ads.internal.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public final class e extends TextView {

    private float c = 8.0F;   // Minimum text size used when shrinking
    private int a;
    private float b;

    public e(Context context) {
        super(context);
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
        // The base size starts as the default text size, in sp as setTextSize takes it.
        b = getTextSize() / getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Raises the minimum text size used when shrinking to 14.
     */
    public final void a() {
        c = 14f;
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every pass starts again from the base size with one spare line, so text that got shorter
        // can grow back; the real limit is put back after the loop.
        super.setMaxLines(a + 1);
        super.setTextSize(b);

        int width = right - left;
        int height = bottom - top;
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        if (getMeasuredHeight() > height) {
            float currentTextSize = b;
            // Example: a 16 sp base with a 14 sp minimum tries 15.5, 15, 14.5 and 14, stopping
            // earlier once the height fits and the line count is within the limit.
            while (currentTextSize > c) {
                currentTextSize -= 0.5f;
                super.setTextSize(currentTextSize);
                measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.UNSPECIFIED);
                if (getMeasuredHeight() <= height && getLineCount() <= a) {
                    break;
                }
            }
        }
        super.setMaxLines(a);
        setMeasuredDimension(width, height);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void setMaxLines(int maxLines) {
        this.a = maxLines;
        super.setMaxLines(maxLines);
    }

    @Override
    public final void setTextSize(float size) {
        b = size;
        super.setTextSize(size);
    }

}
