/*
 * Small replacement for the shamanland floating action button library's animator, which isn't
 * served here: a pulse of the button that repeats until the returned set is cancelled.
 */
package com.shamanland.fab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class FloatingActionButtonAnimator {
    /** Returns the pulse, already started. */
    public static AnimatorSet getFloatingActionButtonAnimatorSet(FloatingActionButton button) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(button, "scaleX", 1f, 1.15f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(button, "scaleY", 1f, 1.15f);
        for (ObjectAnimator pulse : new ObjectAnimator[] {scaleX, scaleY}) {
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(600);
        set.start();
        return set;
    }
}
