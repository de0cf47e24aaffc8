/*
 * Stand-in for the StartApp SDK, which can't be had here. The app sets it up with its developer
 * and app ids; no ads are served, so there is nothing to set up.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String devId, String appId, boolean returnAds) {
    }
}
