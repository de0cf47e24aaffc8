/*
 * Stand-in for the Facebook Audience Network SDK's install action, which can't be had here: a
 * caption, the address to request and the packages the caption is checked against.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.h.f;

import java.util.Collection;

public class g {
    private final f caption;
    private final String address;
    private final Collection<String> packages;

    public g(f caption, String address, Collection<String> packages) {
        this.caption = caption;
        this.address = address;
        this.packages = packages;
    }

    public f a() {
        return caption;
    }

    public String b() {
        return address;
    }

    public Collection<String> c() {
        return packages;
    }
}
