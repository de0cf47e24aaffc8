/*
 * Holds one ad parsed from a JSON response and, when loaded, sends the user to that ad's app store
 * page. load cancels any earlier redirect attempt kept in the static AdWebState fields. If appLink
 * is already a store URL, handleUrl opens the store at once. Otherwise appLink is loaded in a
 * shared, JavaScript-enabled WebView whose RedirectWebViewClient passes each redirect back through
 * handleUrl, while a RedirectTimerTask on the shared Timer opens the store by package name if no
 * store URL turns up in time. Every store hand-off cancels that timer, and a click-record request
 * is queued on every load whichever path is taken.
 */
package com.dorlelor.adsdk.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.android.volley.RequestQueue;
import com.quaviro.keyboard.theme.Galaxys7.AdUtils;
import com.dorlelor.adsdk.common.AdRequestList;
import com.dorlelor.adsdk.common.AdWebState;

import java.util.Timer;

import org.json.JSONObject;

public final class NativeAd {
    /**
     * Created lazily on the first load and kept for later loads.
     */
    private AdRequestList tracker;
    /**
     * Package-private so RedirectTimerTask and RedirectWebViewClient can build the fallback market
     * URL from it.
     */
    String packageName;
    com.facebook.ads.a adListener;
    /**
     * Set by load; handleUrl and the fallback task and client start activities with it, so load
     * must run before them.
     */
    Context context;
    private String iconLink;
    private String title;
    private String appLink;
    private String clickRecordUrl;


    public final String getIconLink() {
        return iconLink;
    }

    private RequestQueue requestQueue;

    public final String getPackageName() {
        return packageName;
    }

    /**
     * Keys missing from the JSON become empty strings through optString; description and ratings
     * are read but not stored.
     */
    public NativeAd(final JSONObject jsonResp, RequestQueue requestQueue) {
        title = jsonResp.optString("title");
        jsonResp.optString("description");

        jsonResp.optDouble("ratings");

        appLink = jsonResp.optString("app_link");
        iconLink = jsonResp.optString("icon_link");
        packageName = jsonResp.optString("packageName");
        clickRecordUrl = jsonResp.optString("click_record_url");
        this.requestQueue = requestQueue;
    }

    public final String getTitle() {
        return title;
    }

    public NativeAd() {

    }

    /**
     * Returns true only for store URLs: a play.google.com or market.android.com host, or the
     * market scheme. In those cases it opens the store and clears the shared fallback task and
     * timer, so the package-name fallback does not open the store a second time. A null or any
     * other URL returns false and changes nothing.
     */
    final boolean handleUrl(String url) {
        boolean isHandled = false;
        if (url != null) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();

            if ("play.google.com".equals(host)) {
                String httpsScheme = "https://play.google.com/store/apps/details?id=";
                String marketScheme = "market://details?id=";
                String newUrl = url.replace(httpsScheme, marketScheme);
                openStore(context, newUrl);
                if (AdWebState.redirectTask != null) {
                    AdWebState.redirectTask.cancel();
                    AdWebState.redirectTask = null;
                }
                if (AdWebState.redirectTimer != null) {
                    AdWebState.redirectTimer.cancel();
                    AdWebState.redirectTimer = null;
                }
                isHandled = true;
            } else if ("market.android.com".equals(host)) {
                openStore(context, url);
                if (AdWebState.redirectTask != null) {
                    AdWebState.redirectTask.cancel();
                    AdWebState.redirectTask = null;
                }
                if (AdWebState.redirectTimer != null) {
                    AdWebState.redirectTimer.cancel();
                    AdWebState.redirectTimer = null;
                }
                isHandled = true;
            } else if ("market".equals(scheme)) {
                openStore(context, url);
                if (AdWebState.redirectTask != null) {
                    AdWebState.redirectTask.cancel();
                    AdWebState.redirectTask = null;
                }
                if (AdWebState.redirectTimer != null) {
                    AdWebState.redirectTimer.cancel();
                    AdWebState.redirectTimer = null;
                }
                isHandled = true;
            }
        }
        return isHandled;
    }

    /**
     * When the Play Store package is installed, the intent is pinned to its activity so no other
     * handler can take it. Otherwise any handler for the URI may open it. FLAG_ACTIVITY_NEW_TASK
     * is required because the context need not be an Activity. Launch failures are swallowed in
     * both branches.
     */
    static void openStore(Context context, String url) {
        if (AdWebState.isAppInstalled(context, "com.android.vending")) {
            try {
                Intent launchStore = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                launchStore.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                launchStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchStore);
            } catch (Exception e) {

            }
        } else {
            try {
                Uri marketUri = Uri.parse(url);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    public final void load(final Context context, final com.facebook.ads.a adListener) {
        this.context = context;
        this.adListener = adListener;
        if (tracker == null) {
            tracker = new AdRequestList();
        }


        // Stopping the shared WebView and cancelling the old task and timer first keeps an earlier
        // ad's redirect chain from opening its store page after this ad starts.
        if (AdWebState.webView != null) {
            AdWebState.webView.stopLoading();
        }
        if (AdWebState.redirectTask != null) {
            AdWebState.redirectTask.cancel();
            AdWebState.redirectTask = null;
        }
        if (AdWebState.redirectTimer != null) {
            AdWebState.redirectTimer.cancel();
            AdWebState.redirectTimer = null;
        }
        boolean isHandled = handleUrl(appLink);
        if (!isHandled) {
            // Fall back to the store page if the redirect chain does not finish in time.
            if (AdWebState.redirectTimer == null) {
                // A cancelled Timer or TimerTask cannot be scheduled again, so every cancellation
                // also nulls these fields and fresh ones are created here.
                AdWebState.redirectTimer = new Timer();
            }
            if (AdWebState.redirectTask == null) {
                AdWebState.redirectTask = new RedirectTimerTask(this);
            }
            // The delay is the stored delayTime preference, taken as milliseconds as
            // Timer.schedule expects.
            AdWebState.redirectTimer.schedule(AdWebState.redirectTask, AdUtils.getLongPref(this.context,"delayTime"));
            // The WebView is created once and reused across loads; a new client is attached each
            // time so redirect callbacks reach this ad rather than an earlier one.
            if (AdWebState.webView == null) {
                AdWebState.webView = new WebView(this.context);
                AdWebState.webView.getSettings().setJavaScriptEnabled(true);
            }
            AdWebState.webView.setWebViewClient(new RedirectWebViewClient(this));
            AdWebState.webView.loadUrl(appLink);
        }

        // The click is recorded on every load, whether or not the store opened, and both the
        // success and the error result are ignored.
        com.dorlelor.adsdk.common.AdRequest recordRequest = new com.dorlelor.adsdk.common.AdRequest(clickRecordUrl, new EmptyResponseListener(), new EmptyErrorListener());
        requestQueue.add(recordRequest);
    }
}
