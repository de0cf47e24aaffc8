/*
 * A RelativeLayout whose measured width is clamped after normal measuring: a width above a
 * positive maximum is cut to that maximum, and otherwise a width below the minimum is raised to
 * it.
 */
package com.facebook.ads.internal.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class g extends RelativeLayout {

    private int a = 0;
    private int b = 0;

    public g(Context context) {
        super(context);
    }

    public final void a(int minWidth) {
        this.a = minWidth;
    }

    protected final void b(int maxWidth) {
        this.b = maxWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A maximum of 0 turns the cap off; when both limits apply, the maximum check runs first.
        if (b > 0 && getMeasuredWidth() > b) {
            setMeasuredDimension(b, getMeasuredHeight());
        } else if (getMeasuredWidth() < a) {
            setMeasuredDimension(a, getMeasuredHeight());
        }
    }

}
