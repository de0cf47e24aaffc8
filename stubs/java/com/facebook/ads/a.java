/*
 * Stand-in for the Facebook Audience Network SDK's ad type, which can't be had here. It marks an
 * ad (the native ad h) and is what a click listener is handed as.
 */
package com.facebook.ads;

public interface a {
}
