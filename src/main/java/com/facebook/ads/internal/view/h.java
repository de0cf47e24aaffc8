package com.facebook.ads.internal.view;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides two views by the same distance, taking turns, with a delay before each move.
 */
public final class h {

    private final a d;
    private final a e;

    private boolean f;

    // Slide distance in pixels
    private int a_4 = 200;

    // Animation duration in milliseconds
    private int b = 500;

    // Delay in milliseconds before each slide starts
    private int c = 4000;

    final class a implements Animation.AnimationListener {

        /**
         * Gives this listener access to the outer distance, duration and delay.
         */
        private h e = h.this;

        private Animation c;
        private Animation d;

        private final View a_4;

        private boolean b = false;

        public a(View target) {
            this.a_4 = target;
        }

        private void a(Animation animation) {
            if (animation == c) {
                a_4.startAnimation(d);
            } else if (animation == d) {
                a_4.startAnimation(c);
            }
        }

        public final a a() {
            b = true;
            return this;
        }

        public final void b() {
            c = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 - e.a_4);
            c.setDuration(e.b);
            c.setStartOffset(e.c);
            c.setFillAfter(true);
            c.setAnimationListener(this);

            d = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, e.a_4, Animation.ABSOLUTE, 0);
            d.setDuration(e.b);
            d.setStartOffset(e.c);
            d.setFillAfter(true);
            d.setAnimationListener(this);

            // The second target (b set) starts with d, so the two views enter and leave together.
            a_4.startAnimation(b ? d : c);
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            // In normal mode the next animation starts when the previous one ends.
            if (!e.f) {
                a(animation);
            }
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(final Animation animation) {
            if (e.f) {
                final a listener = this;
                // Alternate after the start offset instead of waiting for the animation to end
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        // The delay equals the start offset, so the views alternate on a fixed
                        // period.
                        listener.a(animation);
                    }
                }, e.c);
            }
        }
    }

    /**
     * @param firstTarget  The top view
     * @param secondTarget The bottom view
     */
    public h(View firstTarget, View secondTarget) {
        d = new a(firstTarget);
        e = new a(secondTarget).a();

        // On Android 4.1.2 the animations are alternated from onAnimationStart after a delay
        f = "4.1.2".equals(Build.VERSION.RELEASE);
    }

    public final h a() {
        d.b();
        e.b();
        return this;
    }

    public final h a(int distance) {
        // The slide distance is twice the given value
        this.a_4 = distance << 1;
        return this;
    }

}
