/*
 * Stand-in for the Facebook Audience Network SDK's debug log, which can't be had here.
 */
package com.facebook.ads.internal.h;

import android.content.Context;
import android.util.Log;

public class g {
    public static void a(Context context, String message) {
        Log.d("AudienceNetwork", message);
    }
}
