/*
 * Stand-in for the Umeng analytics SDK, which can't be had here. Instead of reporting to the
 * analytics service, each event and each page resume/pause is written to the log under the tag
 * "umeng": "event <name>", "resume <Activity>", "pause <Activity>".
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class a_2 {
    private static final String TAG = "umeng";

    /** Counts one event. */
    public static void a(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    /** The page of this context is resumed. */
    public static void b(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    /** The page of this context is paused. */
    public static void a(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }
}
