/*
 * Shows a bitmap in the middle of three stacked image views and fills the bands above and below it
 * with vertically flipped slices of a second bitmap, so the picture looks reflected into the free
 * space. a(Bitmap, Bitmap) stores both bitmaps and the height/width ratio, then builds the slices.
 * onLayout builds them again whenever the main image height changes, then places the three bands.
 */
package com.facebook.ads.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class d extends LinearLayout {

    private Bitmap b;
    private Bitmap c;

    private Bitmap h;
    private Bitmap i;

    private int k;
    private float g;

    private int j;

    private ImageView d;
    private ImageView e;
    private ImageView f;

    private DisplayMetrics a = getContext().getResources().getDisplayMetrics();

    public d(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        d = new ImageView(getContext());
        d.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(d);

        e = new ImageView(getContext());
        LinearLayout.LayoutParams mainViewLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        e.setLayoutParams(mainViewLP);
        e.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(e);

        f = new ImageView(getContext());
        f.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(f);

    }

    private void a() {
        if (getHeight() > 0) {
            k = b();

            // The free space is split with ceil on top and floor at the bottom, so the bands
            // always add up to getHeight() - k: a height of 191 with k = 150 gives 21 above and 20
            // below.
            j = (int) Math.ceil((getHeight() - k) / 2f);

            Matrix matrix = new Matrix();
            // The slices are flipped vertically as createBitmap applies this matrix.
            matrix.preScale(1.0f, -1.0f);

            int bottomExtent = (int) Math.floor((float) (getHeight() - k) / 2f);

            // Turns view pixels into source rows: a 300 px tall image shown 150 px high gives 2.0,
            // so a 21 px band takes 42 rows.
            float scaleFactor = (float) b.getHeight() / (float) k;
            int topMirrorHeight = Math.round(j * scaleFactor);

            if (topMirrorHeight > 0) {
                h = Bitmap.createBitmap(c, 0, 0, c.getWidth(), topMirrorHeight, matrix, true);
                d.setImageBitmap(h);
            }
            int bottomMirrorHeight = Math.round((bottomExtent) * scaleFactor);
            if (bottomMirrorHeight > 0) {
                i = Bitmap.createBitmap(c, 0, c.getHeight() - bottomMirrorHeight,
                        c.getWidth(), bottomMirrorHeight, matrix, true);
                f.setImageBitmap(i);
            }
        }
    }

    private int b() {
        double height = getWidth() * g;
        // The main image height is width times the stored ratio, capped at that constant times
        // density; a 320 px wide view with a 0.5 ratio gives 160 px.
        return (int) Math.round((height > a.density * 188.48167539267016) ? a.density * 188.48167539267016 : height);
    }

    public final void a(Bitmap image, Bitmap reflectSource) {
        final Bitmap bitmap;
        // A null image only clears the main view; the stored bitmaps and mirror slices stay as
        // they were.
        if (image == null) {
            e.setImageDrawable(null);
            return;
        } else {
            bitmap = Bitmap.createBitmap(image);
        }

        e.setImageBitmap(bitmap);
        this.b = image;

        this.c = reflectSource;

        g = (float) image.getHeight() / (float) image.getWidth();

        a();
    }

    @Override
    protected final void onLayout(boolean oldVisibility, int left, int top, int right, int bottom) {
        if (this.b == null || this.c == null) {
            super.onLayout(oldVisibility, left, top, right, bottom);
            return;
        }

        int previousHeight = k;
        int currentHeight = b();

        // Builds the slices again when no top slice exists yet, for example when a() ran before
        // the view had any height, or when a new width changed the main image height.
        if (h == null || previousHeight != currentHeight) {
            a();
        }

        d.layout(left, top, right, j);
        e.layout(left, top + j, right, j + k);
        f.layout(left, top + j + k, right, bottom);
    }

}
