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

    private final a first;
    private final a second;

    private boolean alternateOnStart;

    // Slide distance in pixels
    private int distance = 200;

    // Animation duration in milliseconds
    private int duration = 500;

    // Delay in milliseconds before each slide starts
    private int delay = 4000;

    final class a implements Animation.AnimationListener {

        /**
         * Gives this listener access to the outer distance, duration and delay.
         */
        private h outer = h.this;

        private Animation slideOut;
        private Animation slideIn;

        private final View target;

        private boolean startsIn = false;

        public a(View target) {
            this.target = target;
        }

        private void a(Animation animation) {
            if (animation == slideOut) {
                target.startAnimation(slideIn);
            } else if (animation == slideIn) {
                target.startAnimation(slideOut);
            }
        }

        public final a a() {
            startsIn = true;
            return this;
        }

        public final void b() {
            slideOut = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 - outer.distance);
            slideOut.setDuration(outer.duration);
            slideOut.setStartOffset(outer.delay);
            slideOut.setFillAfter(true);
            slideOut.setAnimationListener(this);

            slideIn = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, outer.distance, Animation.ABSOLUTE, 0);
            slideIn.setDuration(outer.duration);
            slideIn.setStartOffset(outer.delay);
            slideIn.setFillAfter(true);
            slideIn.setAnimationListener(this);

            // The second target starts with slideIn, so the two views enter and leave together.
            target.startAnimation(startsIn ? slideIn : slideOut);
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            // In normal mode the next animation starts when the previous one ends.
            if (!outer.alternateOnStart) {
                a(animation);
            }
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(final Animation animation) {
            if (outer.alternateOnStart) {
                final a listener = this;
                // Alternate after the start offset instead of waiting for the animation to end
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        // The delay equals the start offset, so the views alternate on a fixed
                        // period.
                        listener.a(animation);
                    }
                }, outer.delay);
            }
        }
    }

    /**
     * @param firstTarget  The top view
     * @param secondTarget The bottom view
     */
    public h(View firstTarget, View secondTarget) {
        first = new a(firstTarget);
        second = new a(secondTarget).a();

        // On Android 4.1.2 the animations are alternated from onAnimationStart after a delay
        alternateOnStart = "4.1.2".equals(Build.VERSION.RELEASE);
    }

    public final h a() {
        first.b();
        second.b();
        return this;
    }

    public final h a(int distance) {
        // The slide distance is twice the given value
        this.distance = distance << 1;
        return this;
    }

}
