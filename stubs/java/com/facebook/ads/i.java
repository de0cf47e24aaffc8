/*
 * Stand-in for the Facebook Audience Network SDK's native ad sizes, which can't be had here: each
 * size is a height in dp.
 */
package com.facebook.ads;

public enum i {
    HEIGHT_100(100),
    HEIGHT_120(120),
    HEIGHT_300(300),
    HEIGHT_400(400);

    private final int height;

    i(int height) {
        this.height = height;
    }

    /** The height in dp. */
    public int a() {
        return height;
    }
}
