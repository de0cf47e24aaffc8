/*
 * Runs ApplySuccessActivity, and the shuffle button of MainActivity, under Robolectric against the
 * stub server. The tests cover the recommended-app slots, click recording, the WebView redirect
 * with its market fallback, the ok, stars and FAB buttons, and the keyboard preview with its
 * 3-second re-check. AdWebState is static and is shared across activities and tests, so setUp
 * clears its WebView and tearDown cancels its redirect timer. waitFor polls real time and
 * main-looper time together, because server answers arrive from other threads.
 */
package com.quaviro.keyboard.theme.Galaxys7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.toolbox.Volley;
import com.dorlelor.adsdk.ad.NativeAd;
import com.dorlelor.adsdk.common.AdWebState;
import com.quaviro.keyboard.theme.StubServers;
import com.quaviro.keyboard.theme.view.DownloadDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The screen after Apply and the shuffle button, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ApplySuccessActivityTest {
    private StubServer server;
    private Context app = RuntimeEnvironment.getApplication();
    private String url = app.getString(R.string.server_url);

    @Before
    public void setUp() throws Exception {
        server = StubServers.start();
        // The static WebView outlives a test, so it is cleared; otherwise checks would see the
        // previous test's WebView.
        AdWebState.webView = null;
    }

    @After
    public void tearDown() {
        // A pending redirect could otherwise start a market activity during a later test.
        if (AdWebState.redirectTimer != null) {
            AdWebState.redirectTimer.cancel();
        }
    }

    /**
     * Up to 200 rounds, about 5 s in all. Each round sleeps 25 ms so background requests can
     * progress, then idles the main looper 25 ms so the work posted there runs.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(done.getAsBoolean());
    }

    private ApplySuccessActivity open() {
        return Robolectric.buildActivity(ApplySuccessActivity.class).setup().get();
    }

    private void themeApplied(boolean keyboardEnabled) {
        // This preference marks the theme as applied.
        app.getSharedPreferences("kbdtheme", Context.MODE_PRIVATE).edit().putBoolean("apply_current_keyboard_theme", true).commit();
        if (keyboardEnabled) {
            // Enabling an input method of the keyboard package makes the preview skip the
            // input-method settings.
            shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                    Collections.singletonList(new InputMethodInfo("com.quaviro.smartinput", "com.quaviro.smartinput.Ime", "Keyboard", null)));
        }
    }

    private static boolean previewShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The preview is recognised by a showing dialog that holds the R.id.et text field.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.et) instanceof EditText;
    }

    @Test
    public void recommendedAppsFillTheSlotsOpenOnTapAndHideOnFailure() throws Exception {
        ApplySuccessActivity activity = open();
        // The bar turns visible only once the ad list has arrived.
        waitFor(() -> activity.recommendBar.getVisibility() == View.VISIBLE);
        String[] titles = {"Weather Now", "Daily News", "Puzzle Box"};
        String[] icons = {"ad_weather", "ad_news", "ad_puzzle"};
        // The server offers three ads for eight slots: slots 0 to 2 are filled in order and 3 to 7
        // are hidden.
        for (int i = 0; i < 8; i++) {
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, activity.itemLayouts[i].getVisibility());
            if (i < 3) {
                assertEquals(titles[i], activity.itemTitles[i].getText().toString());
                assertEquals(url + "images/" + icons[i] + ".png", activity.itemImages[i].getImageURL());
                int slot = i;
                // Image loading is asynchronous, so the drawable is awaited.
                waitFor(() -> activity.itemImages[slot].getDrawable() != null);
            }
        }

        // A store link opens the market page at once and records the click.
        activity.itemLayouts[0].performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.weather", store.getDataString());
        waitFor(() -> server.requests.contains("/click?ad=weather"));

        // Another link is followed in the WebView; the redirect timer falls back to the market page.
        AdUtils.getPrefsEditor(activity).putLong("delayTime", 100).commit();
        activity.itemLayouts[1].performClick();
        assertEquals(url + "go/news", shadowOf(AdWebState.webView).getLastLoadedUrl());
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        // The fallback opens the market page of the news ad's package.
        assertEquals("market://details?id=com.example.news", shadow.getNextStartedActivity().getDataString());

        // A second ad followed in the same WebView falls back to its own market page on a load error.
        AdUtils.getPrefsEditor(activity).putLong("delayTime", 60000).commit();
        new NativeAd(new JSONObject().put("app_link", url + "go/news").put("packageName", "com.example.other")
                .put("click_record_url", url + "click?ad=other"), Volley.newRequestQueue(app)).load(activity, null);
        // The error code -2 on the ad's own url triggers the fallback for the ad loaded last,
        // com.example.other, not the earlier news ad.
        shadowOf(AdWebState.webView).getWebViewClient().onReceivedError(AdWebState.webView, -2, "", url + "go/news");
        assertEquals("market://details?id=com.example.other", shadow.getNextStartedActivity().getDataString());

        // A failed list (no ads for this slot) hides the bar. The server answers nothing while its
        // request log is locked, so the bar is shown before the answer can hide it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("solo_slotid", "9999").commit();
        ApplySuccessActivity failed;
        synchronized (server.requests) {
            failed = open();
            failed.recommendBar.setVisibility(View.VISIBLE);
        }
        waitFor(() -> failed.recommendBar.getVisibility() == View.GONE);
        assertTrue(server.requests.contains("/ads?app=1001&slot=9999"));
    }

    @Test
    public void buttonsDoWhatTheCodeSays() throws Exception {
        // Frames only run as the clock is advanced: setup() would otherwise play the pulse through.
        ShadowChoreographer.setPaused(true);
        ApplySuccessActivity activity = open();
        // Not applied: the re-check after 3 s does nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(previewShown());
        activity.findViewById(R.id.ok_btn).performClick();
        assertTrue(activity.isFinishing());

        activity = open();
        activity.findViewById(R.id.stars).performClick();
        // The stars open the market page of the keyboard package.
        assertEquals("market://details?id=com.quaviro.smartinput", shadowOf(activity).getNextStartedActivity().getDataString());
        // Robolectric then rejects intents that no activity resolves, so the missing market shows
        // the market_not_found toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.stars).performClick();
        assertEquals(app.getString(R.string.market_not_found), ShadowToast.getTextOfLatestToast());
        // The check is switched back off, or later intents in this test would fail too.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Not applied, the FAB opens the keyboard's theme manager; applied, it shows the preview and
        // stops the pulse.
        activity = open();
        // With the theme not applied, the FAB opens the keyboard's theme manager and passes this
        // package, and the pulse keeps running.
        activity.findViewById(R.id.fab).performClick();
        Intent manager = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quaviro.smartinput/.cool.ThemeManagerActivity", manager.getComponent().flattenToShortString());
        assertEquals(app.getPackageName(), manager.getStringExtra("com.quaviro.smartinput.cool.ApplyTheme"));
        assertTrue(activity.fabAnimator.isRunning());
        assertFalse(previewShown());
        // Without the keyboard, the FAB offers its download.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // When the theme manager can't be resolved, the download dialog is offered.
        activity.findViewById(R.id.fab).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        themeApplied(true);
        activity.findViewById(R.id.fab).performClick();
        assertTrue(previewShown());
        // Showing the preview stops the pulse.
        assertFalse(activity.fabAnimator.isRunning());

        // Applied: the re-check shows the preview after 3 s.
        ShadowDialog.getLatestDialog().dismiss();
        open();
        // At 2.9 s the preview is not yet shown, and at 3 s it is, which places the re-check at 3
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(previewShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(previewShown());
    }

    @Test
    public void previewOpensInputMethodSettingsFirstWhenTheKeyboardIsNotEnabled() {
        // The theme is applied but no input method of the keyboard is enabled.
        themeApplied(false);
        ApplySuccessActivity activity = open();
        activity.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.intent.getAction());
        // The settings are opened for result with request code 0, the code onActivityResult checks
        // for.
        assertEquals(0, settings.requestCode);
        assertFalse(previewShown());
        // Even a cancelled result shows the preview.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(previewShown());
    }

    @Test
    public void shuffleOpensOneRecommendedApp() throws Exception {
        // Started with the START action, so MainActivity opens its own screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("com.quaviro.keyboard.theme.START")).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // Drains the activities started during setup, so the next one must come from the shuffle.
        while (shadow.getNextStartedActivity() != null) {
        }
        View shuffle = main.findViewById(R.id.shuffle_button);
        // Nothing opens until the loader has its list.
        waitFor(() -> {
            shuffle.performClick();
            return shadow.peekNextStartedActivity() != null || AdWebState.webView != null;
        });
        Intent store = shadow.getNextStartedActivity();
        // Store ads open a market page, while the news ad is followed in the WebView.
        String opened = store != null ? store.getDataString() : shadowOf(AdWebState.webView).getLastLoadedUrl();
        // The pick is random among the three ads, so any one of them passes.
        assertTrue(opened, opened.equals("market://details?id=com.example.weather")
                || opened.equals("market://details?id=com.example.puzzle") || opened.equals(url + "go/news"));
    }
}
