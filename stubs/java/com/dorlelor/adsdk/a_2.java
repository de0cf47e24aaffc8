/*
 * Stand-in for the recommending ad SDK's ad list listener, which can't be had here: b_2 hands it
 * the loaded ads (com.dorlelor.adsdk.ad.NativeAd), or null when the list could not be loaded.
 */
package com.dorlelor.adsdk;

import java.util.ArrayList;

public interface a_2 {
    void a(ArrayList ads);
}
