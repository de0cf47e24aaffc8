/*
 * Fallback task: when the redirect chain runs too long, it opens the store page for the ad's
 * package and then posts an empty message to AdWebState's shared handler.
 */
package com.dorlelor.adsdk.ad;

import com.dorlelor.adsdk.common.AdWebState;

import java.util.TimerTask;

final class RedirectTimerTask extends TimerTask {
    private NativeAd adHandler;

    RedirectTimerTask(NativeAd adHandler) {


        this.adHandler = adHandler;
    }

    @Override
    public final void run() {
        NativeAd.openStore(this.adHandler.context,"market://details?id=" + this.adHandler.packageName);
        AdWebState.handler.sendMessage(AdWebState.handler.obtainMessage());
    }
}
