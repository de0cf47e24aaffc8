/*
 * Stand-in for the Facebook Audience Network SDK's click action types, which can't be had here.
 */
package com.facebook.ads.internal.h.c;

public enum a {
    STORE,
    OPEN_LINK
}
