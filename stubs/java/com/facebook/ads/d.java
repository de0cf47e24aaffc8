/*
 * Stand-in for the Facebook Audience Network SDK's ad listener, which can't be had here.
 */
package com.facebook.ads;

public interface d {
    /** The ad has loaded. */
    void a(a ad);

    /** The ad failed to load. */
    void a();

    /** The ad was clicked. */
    void b();
}
