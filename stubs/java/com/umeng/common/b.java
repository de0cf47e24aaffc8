/*
 * Stand-in for the Umeng common SDK's resource lookup, which can't be had here: finds the app's
 * resources by name, as the SDK does for its own views.
 */
package com.umeng.common;

import android.content.Context;

public class b {
    private final Context context;

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context) {
        return new b(context);
    }

    /** The id resource of this name in the app's package, 0 when there is none. */
    public int a(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
