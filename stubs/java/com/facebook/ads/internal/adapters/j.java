/*
 * Stand-in for the Facebook Audience Network SDK's impression tracker, which can't be had here:
 * once started, it tells its listener the first time its view is shown on screen.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class j {
    /** Checks again after this many milliseconds while the view is not shown. */
    private static final long CHECK_DELAY = 250;

    private final View view;
    private final a listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean reported;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (view.isShown()) {
                reported = true;
                listener.a();
            } else {
                handler.postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public j(Context context, View view, int adType, a listener) {
        this.view = view;
        this.listener = listener;
    }

    /** Starts watching the view, unless its impression was reported already. */
    public void a() {
        handler.removeCallbacks(check);
        if (!reported) {
            handler.post(check);
        }
    }

    /** Stops watching the view. */
    public void b() {
        handler.removeCallbacks(check);
    }

    public interface a {
        void a();
    }
}
