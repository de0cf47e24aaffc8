/*
 * Robolectric tests for the vendored ad views and click actions. Each test builds a view or action
 * on the test application, then drives it with clicks, window visibility, layout or an activity
 * launch. It then checks the recorded callbacks, the activities started through Robolectric
 * shadows, or the paths the stub server received. Loading, searching and polling come from
 * NativeAdTest's helpers.
 */
package com.quaviro.keyboard.theme;

import static com.quaviro.keyboard.theme.NativeAdTest.await;
import static com.quaviro.keyboard.theme.NativeAdTest.find;
import static com.quaviro.keyboard.theme.NativeAdTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adviews.style.theme.ColorTheme;
import com.facebook.ads.InterstitialAdActivity;
import com.facebook.ads.h;
import com.facebook.ads.internal.b.a;
import com.facebook.ads.internal.f_2;
import com.facebook.ads.internal.view.a_2;
import com.facebook.ads.internal.view.b;
import com.facebook.ads.internal.view.e;
import com.facebook.ads.internal.view.j;
import com.quaviro.keyboard.theme.Galaxys7.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The vendored ad views and actions when called. */
@RunWith(RobolectricTestRunner.class)
public class VendoredAdTest {
    /**
     * Launches made from this context are queued on its shadow, which the assertions read with
     * getNextStartedActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cardOf250dpRegistersIconAndButton() throws Exception {
        List<String> events = new ArrayList<>();
        h ad = NativeAdTest.loadedAd(events);
        int[] covers = {0};
        a_2 card = new a_2(app, ad, new ColorTheme(), () -> covers[0]++);
        // The card's height is 250 dp in pixels, so at density 2.0 it must be 500.
        assertEquals(Math.round(250 * app.getResources().getDisplayMetrics().density), card.getLayoutParams().height);
        assertTrue(texts(card).containsAll(List.of(NativeAdTest.TITLE, "INSTALL")));
        // The card's callback runs asynchronously, so the test polls until it has run exactly
        // once.
        await(() -> covers[0] == 1);

        // The button is the parent of the TextView reading INSTALL, and the icon is the first
        // child of the button's parent; changing the card's layout nesting breaks both lookups.
        View button = (View) find(card, TextView.class).stream()
                .filter(v -> "INSTALL".equals(v.getText().toString())).findFirst().get().getParent();
        View icon = ((ViewGroup) button.getParent()).getChildAt(0);
        // Because of &&, the button is clicked only if the icon's click reported a listener.
        assertTrue(icon.performClick() && button.performClick());
        // loadedAd records "loaded", then each registered view's click adds one "clicked".
        assertEquals(List.of("loaded", "clicked", "clicked"), events);
        assertEquals("market://details?id=com.example.photoeditor",
                shadowOf(app).getNextStartedActivity().getDataString());
        // After b() neither view may keep a click listener.
        card.b();
        assertFalse(icon.hasOnClickListeners() || button.hasOnClickListeners());
    }

    @Test
    public void webViewHandsLinksOnAndReportsVisibility() {
        List<String> got = new ArrayList<>();
        b web = new b(app, new b.a() {
            public void a(String url) { got.add(url); }
            public void a() { got.add("shown"); }
            public void a(int visibility) { got.add("visibility " + visibility); }
        }, 0);
        // Returning true with nothing loaded shows that the link went to the callback instead of
        // the WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/x"));
        assertNull(shadowOf(web).getLastLoadedUrl());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(web);
        if (web.getWindowVisibility() != View.VISIBLE) { // legacy graphics report no window visibility
            web.dispatchWindowVisibilityChanged(View.VISIBLE);
        }
        // Idling runs the posted callbacks; View.VISIBLE is 0, so the expected order is the link,
        // "visibility 0", then "shown".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("http://localhost/x", "visibility 0", "shown"), got);

        List<Integer> seen = new ArrayList<>();
        new j(app, seen::add).dispatchWindowVisibilityChanged(View.GONE);
        assertEquals(List.of(View.GONE), seen);
    }

    @Test
    public void shrinkingTextKeepsItsDefaultSizeWhenItFits() {
        e text = new e(app);
        text.setText("Ad");
        float size = text.getTextSize();
        // At 400 by 200 px the short text fits, so its size must stay within 0.01 of the default.
        text.layout(0, 0, 400, 200);
        assertEquals(size, text.getTextSize(), 0.01f);
    }

    @Test
    public void placementTypesAndHashes() {
        for (f_2 type : f_2.values()) {
            String name = type.name();
            // Of the nine types, the four WEBVIEW_INTERSTITIAL ones map to INTERSTITIAL and
            // NATIVE_UNKNOWN to NATIVE. NATIVE_250 and the three banners map to BANNER.
            a expected = name.startsWith("WEBVIEW_INTERSTITIAL") ? a.INTERSTITIAL
                    : type == f_2.NATIVE_UNKNOWN ? a.NATIVE : a.BANNER;
            assertEquals(name, expected, a.a(type));
        }
        // A distinct String instance shows the result depends on content: the decimal text of
        // String.hashCode.
        assertEquals(String.valueOf("ad".hashCode()), com.facebook.ads.internal.b.b.a(new String("ad")));
    }

    @Test
    public void storeActionReportsAndOpens() throws Exception {
        List<String> requests = StubServers.start().requests;
        // The report URL is encoded so its own query survives inside the fbad parameter.
        String report = Uri.encode(app.getString(R.string.server_url) + "click?ad=7");
        new com.facebook.ads.internal.a.b(app, Uri.parse("fbad://store?store_id=com.example.a&native_click_report_url=" + report)).b();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.a", market.getDataString());
        // NEW_TASK is required because the store is started from the application context, not an
        // activity.
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The click report is sent asynchronously, so the test polls the stub server's request
        // log.
        await(() -> requests.contains("/click?ad=7"));
    }

    @Test
    public void interstitialShowsTheMarkupAndRunsItsLinks() {
        String link = "fbad://open_link?link=http%3A%2F%2Fexample.com", markup = "<a href='" + link + "'>Go</a>";
        Intent intent = new Intent(app, InterstitialAdActivity.class)
                .putExtra(com.facebook.ads.internal.adapters.a.a.MARKUP, markup);
        var controller = Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup();
        // The activity's content root holds the ad WebView as its first child.
        b web = (b) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(markup, shadowOf(web).getLastLoadDataWithBaseURL().data);

        web.getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals("http://example.com", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }
}
