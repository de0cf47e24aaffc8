package com.facebook.ads.internal.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Single-line text view that shrinks from size a toward b in steps of 0.5 until it fits the width.
 */
public final class f extends TextView {

    private float b = 8.0F;   // Minimum text size used when shrinking
    private float a;

    public f(Context context) {
        super(context);
        super.setSingleLine();
        super.setMaxLines(1);
        // a holds the starting size in sp, converted from the pixel size.
        a = getTextSize() / context.getResources().getDisplayMetrics().density;
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Raises the minimum text size to 9 if the text size allows it.
     */
    public final void a() {
        // Applies only when the base size is at least 9, so the minimum never goes above the
        // start.
        if (9f <= a) {
            b = 9f;
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int startingHeight = getMeasuredHeight();
        int startingWidth = getMeasuredWidth();
        float currentTextSize = a;

        // Shrink the text in half steps until it fits the width or reaches the minimum size
        while (currentTextSize >= b) {
            super.setTextSize(currentTextSize);
            measure(0, 0);
            if (getMeasuredWidth() > width) {
                currentTextSize -= 0.5f;
            } else {
                break;
            }
        }
        // If the text is still too wide at the minimum, the view is measured again at its original
        // size and the ellipsis shows.
        if (getMeasuredWidth() > width) {
            measure(MeasureSpec.makeMeasureSpec(startingWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(startingHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(startingWidth, startingHeight);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void setMaxLines(int maxLines) {
        // Disallow setting max lines.
    }

    @Override
    public final void setSingleLine(boolean singleLine) {
        // Disallow setting single line.
    }

    @Override
    public final void setTextSize(float size) {
        a = size;
        super.setTextSize(size);
    }

}
