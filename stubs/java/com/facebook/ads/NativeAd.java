/*
 * Stand-in for the Facebook Audience Network SDK's native ad, which can't be had here: the readable
 * face of the native ad h, which extends it.
 */
package com.facebook.ads;

import com.nostra13.universalimageloader.core.StarRating;

public abstract class NativeAd {
    /** The ad's rating, or null when it has none. */
    public abstract StarRating getAdStarRating();

    public abstract String getAdBody();
}
