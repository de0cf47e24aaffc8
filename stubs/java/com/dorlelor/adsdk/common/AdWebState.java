/*
 * Stand-in for the recommending ad SDK's shared click state, which can't be had here: the WebView
 * that follows an ad's redirects, the timer that falls back to the store page, and the handler
 * that stops the WebView once that timer has fired.
 */
package com.dorlelor.adsdk.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import java.util.Timer;
import java.util.TimerTask;

public final class AdWebState {
    public static WebView webView;
    public static TimerTask redirectTask;
    public static Timer redirectTimer;

    /** Runs on the main thread, where the WebView lives; the timer thread posts to it. */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            webView.stopLoading();
        }
    };

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
