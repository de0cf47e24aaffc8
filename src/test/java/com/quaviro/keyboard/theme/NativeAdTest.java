/*
 * Tests the ad card on ApplySuccessActivity against the stub server: its texts, rating and images,
 * the click that opens a market link, the load error for an unknown placement id, and the parts
 * each size shows. Loading is asynchronous, so the shared await helper sleeps and idles the main
 * looper until a condition holds. find and texts walk the view tree recursively to read what a
 * card contains. Events are read from the "umeng" log tag with their "event " prefix kept.
 */
package com.quaviro.keyboard.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.adviews.style.theme.ColorTheme;
import com.facebook.ads.InterstitialAdActivity$2;
import com.facebook.ads.d;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.facebook.ads.internal.view.c;
import com.quaviro.keyboard.theme.Galaxys7.ApplySuccessActivity;
import com.quaviro.keyboard.theme.Galaxys7.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The native ad on the result page, and the card of each size. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * Expected title and body from the stub data; tests look for these exact strings among the
     * card's text views.
     */
    static final String TITLE = "Photo Editor Pro", BODY = "Filters, stickers and frames for every picture.";

    @Test
    public void resultPageShowsTheStubAdAndItsClickOpensTheLink() throws Exception {
        StubServers.start();
        ApplySuccessActivity activity = Robolectric.buildActivity(ApplySuccessActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.ad_contianer);
        // The container only becomes visible once loading completes, so the test waits for that
        // instead of assuming any timing.
        await(() -> container.getVisibility() == View.VISIBLE);

        c card = (c) container.getChildAt(0);
        assertTrue(texts(card).containsAll(List.of(TITLE, BODY, "Install")));
        assertEquals(4.6f, find(card, RatingBar.class).get(0).getRating(), 0.01f);
        ImageView icon = find(card, com.facebook.ads.internal.i.a.c.class).get(0);
        // Images arrive after the card is built, so the wait holds until the icon has a drawable
        // and more than one image view in the card has one.
        await(() -> icon.getDrawable() != null && find(card, ImageView.class).stream().filter(v -> v.getDrawable() != null).count() > 1);

        find(card, TextView.class).stream().filter(v -> "Install".equals(v.getText().toString()))
                .findFirst().get().performClick();
        assertTrue(events().contains("event native_ad_clicked"));
        assertEquals("market://details?id=com.example.photoeditor",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void unknownPlacementSendsTheLoadError() throws Exception {
        StubServers.start();
        // commit writes the override synchronously, so the value is in place before setup runs;
        // the activity must then log the load error and leave the container GONE.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("facebook_result_page_id", "nowhere").commit();
        ApplySuccessActivity activity = Robolectric.buildActivity(ApplySuccessActivity.class).setup().get();
        await(() -> events().contains("event native_ad_load_error"));
        assertEquals(View.GONE, activity.findViewById(R.id.ad_contianer).getVisibility());
    }

    @Test
    public void eachSizeShowsItsParts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        h ad = loadedAd(new ArrayList<>());
        float density = app.getResources().getDisplayMetrics().density;
        for (i size : i.values()) {
            c card = InterstitialAdActivity$2.a(app, ad, size, new ColorTheme());
            List<String> texts = texts(card);
            // The expected height is size.a() times the density, rounded; for example, 300 at
            // density 1.5 gives 450.
            assertEquals(Math.round(size.a() * density), card.getLayoutParams().height);
            assertTrue(texts.containsAll(List.of(TITLE, "Install")));
            // Comparing booleans checks both presence and absence: the extra line only at
            // HEIGHT_400, the body at every size but HEIGHT_100, and one cover view only at
            // HEIGHT_400 and HEIGHT_300.
            assertEquals(size == i.HEIGHT_400, texts.contains("Edit photos in seconds"));
            assertEquals(size != i.HEIGHT_100, texts.contains(BODY));
            boolean cover = size == i.HEIGHT_400 || size == i.HEIGHT_300;
            assertEquals(cover ? 1 : 0, find(card, com.facebook.ads.internal.view.d.class).size());
        }
    }

    /** The stub ad, loaded; events get "loaded", "error", "clicked". */
    static h loadedAd(List<String> events) throws Exception {
        StubServers.start();
        h ad = new h(RuntimeEnvironment.getApplication(), "result_page");
        // The listener appends a fixed string from each callback; if only "error" arrives, the
        // wait below fails at its time limit.
        ad.a(new d() {
            public void a(com.facebook.ads.a loaded) { events.add("loaded"); }
            public void a() { events.add("error"); }
            public void b() { events.add("clicked"); }
        });
        ad.a();
        await(() -> events.contains("loaded"));
        return ad;
    }

    static List<String> events() {
        // Keeps the whole message, prefix included, so callers match strings such as "event
        // native_ad_clicked".
        return ShadowLog.getLogsForTag("umeng").stream().map(log -> log.msg).toList();
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit; sleeping lets background threads such as the
        // stub server's responses make progress between idles, and the final assert fails the test
        // if the condition never held.
        for (int n = 0; n < 500 && !condition.getAsBoolean(); n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first, in tree order: the view itself first, then each child's matches; a view that is
     * not a ViewGroup ends the recursion.
     */
    static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int n = 0; view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount(); n++) {
            found.addAll(find(((ViewGroup) view).getChildAt(n), type));
        }
        return found;
    }

    /**
     * Includes empty texts, unlike StartTest's walk, and does not skip hidden views.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        find(view, TextView.class).forEach(v -> texts.add(v.getText().toString()));
        return texts;
    }
}
