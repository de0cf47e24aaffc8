/*
 * Stand-in for the Facebook Audience Network SDK's install action captions, which can't be had
 * here: NONE is no action, INSTALLED applies when one of the action's packages is installed and
 * NOT_INSTALLED when none is.
 */
package com.facebook.ads.internal.h;

public enum f {
    NONE,
    INSTALLED,
    NOT_INSTALLED
}
