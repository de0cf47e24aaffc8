/*
 * Callback that receives a window visibility value, as j forwards it.
 */
package com.facebook.ads.internal.view;

public interface i {
    void a(int visibility);
}
