/*
 * Stand-in for the Facebook Audience Network SDK's interstitial activity, which can't be had here.
 * It shows the DISPLAY adapter (the HTML markup of its intent in an ad WebView) and passes its
 * lifecycle on: a(Intent, Bundle) on create, a(Bundle) to save state, b() on pause, c() on resume
 * and a() on destroy. A link clicked in the ad is run as the ad click action its URI names
 * (fbad://store?... or fbad://open_link?...); any other link is opened as it is.
 * It has no anonymous class, so InterstitialAdActivity$2 stays the renderer's name.
 */
package com.facebook.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.ads.internal.adapters.a.b.Type;
import com.quaviro.keyboard.theme.Galaxys7.AdUtils;

public class InterstitialAdActivity extends Activity implements com.facebook.ads.internal.adapters.a.b.a {
    private com.facebook.ads.internal.adapters.a.b adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = Type.a(Type.DISPLAY, this, this);
        adapter.a(getIntent(), savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        adapter.a(outState);
    }

    @Override
    protected void onPause() {
        adapter.b();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.c();
    }

    @Override
    protected void onDestroy() {
        adapter.a();
        super.onDestroy();
    }

    /** Shows the adapter's view. */
    @Override
    public void a(View view) {
        setContentView(view);
    }

    /** Runs a link clicked in the ad. */
    @Override
    public void a(String url) {
        Uri uri = Uri.parse(url);
        com.facebook.ads.internal.a.a action = AdUtils.createClickAction(this, uri);
        if (action != null) {
            action.b();
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // Nothing can open the link.
        }
    }
}
