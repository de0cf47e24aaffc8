/*
 * Stand-in for the recommending ad SDK's list of an ad's tracking requests, which can't be had
 * here. NativeAd only creates one, so it holds nothing.
 */
package com.dorlelor.adsdk.common;

public final class AdRequestList {
}
