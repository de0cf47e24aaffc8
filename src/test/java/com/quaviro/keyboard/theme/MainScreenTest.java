/*
 * Drives MainActivity under Robolectric through each path a user can start: launch by intent
 * action, menu and button clicks, the apply flow with and without the keyboard package installed,
 * a broadcast, and paging and animation. The tests check side effects instead of internals.
 * Analytics events are read back from log lines under the "umeng" tag. Started activities,
 * services and broadcasts come from the shadow application. Drawing is captured by a Canvas
 * subclass that records calls. Every launch runs the lifecycle and then drains the main looper, so
 * posted work has run before the assertions.
 */
package com.quaviro.keyboard.theme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.TextView;

import com.quaviro.keyboard.theme.Galaxys7.ApplySuccessActivity;
import com.quaviro.keyboard.theme.Galaxys7.MainActivity;
import com.quaviro.keyboard.theme.Galaxys7.R;
import com.quaviro.keyboard.theme.service.PrepareService;
import com.quaviro.keyboard.theme.util.ThemeSettings;
import com.quaviro.keyboard.theme.view.CirclePageIndicator;
import com.quaviro.keyboard.theme.view.DownloadDialog;
import com.quaviro.keyboard.theme.view.JazzyViewPager;
import com.quaviro.keyboard.theme.view.RippleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen, each action started as its user starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Package of the separate keyboard app; tests that register an activity under it expect the
     * install-source and apply paths to behave as if the keyboard is installed.
     */
    private static final String KEYBOARD = "com.quaviro.smartinput";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create through resume; the idle after it runs work posted during startup, such as
     * logged events, before the caller asserts. A null action gives an intent with no action.
     */
    private static ActivityController<MainActivity> launch(String action) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(action));
        c.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Only messages that start with "event " count, and the six-character prefix is cut, so "event
     * apply_success" yields "apply_success".
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("umeng")) {
            if (item.msg.startsWith("event ")) events.add(item.msg.substring(6));
        }
        return events;
    }

    /**
     * Registering an activity under the keyboard package makes the package manager resolve it;
     * addActivityIfNotPresent keeps a second call from adding a duplicate.
     */
    private void installKeyboard() {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(KEYBOARD, KEYBOARD + ".cool.MainActivity"));
    }

    /**
     * Reads only the first broadcast recorded, so it must not be preceded by any other broadcast
     * in the same test.
     */
    private void assertThemeBroadcast() {
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.quaviro.smartinput.themes.KEYBOARD_THEMES_CHANGED", sent.getAction());
        assertEquals(app.getPackageName(), sent.getStringExtra("com.quaviro.smartinput.cool.ApplyTheme"));
    }

    @Test
    public void installSourceIsCountedOnceAndShareImageIsCopied() throws Exception {
        // The path joins the theme directory and file name with no separator added; deleting the
        // file first makes the byte comparison prove this run wrote it.
        File image = new File(ThemeSettings.themeDirectory + app.getPackageName() + "_share.jpg");
        image.delete();
        // A full launch and teardown, then a second launch; the count below proves the install
        // source is logged only on the first start.
        launch("com.quaviro.keyboard.theme.START").pause().stop().destroy();
        launch("com.quaviro.keyboard.theme.START");
        // contains also matches "not_natural_increased", so a count of 1 rules that event out as
        // well, and the next line confirms the one match is the exact natural event.
        assertEquals(1, events().stream().filter(e -> e.contains("natural_increased")).count());
        assertTrue(events().contains("natural_increased"));
        try (InputStream in = app.getResources().openRawResource(R.drawable.share_image)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(image.toPath()));
        }
    }

    @Test
    public void installSourceIsNotNaturalWhenKeyboardIsInstalled() {
        installKeyboard();
        launch(null);
        assertTrue(events().contains("not_natural_increased"));
        assertFalse(events().contains("natural_increased"));
    }

    @Test
    public void otherActionAppliesThemeWithoutUi() {
        // Only create runs: with the VIEW action the activity is expected to finish without
        // inflating the main fragment and to start PrepareService instead.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent("android.intent.action.VIEW")).create().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.fragment_main));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PrepareService.class.getName(), started.getComponent().getClassName());

        // Robolectric records a started service but does not run it, so the captured intent is fed
        // to a controller; startCommand with flags 0 and start id 1 must send the theme broadcast
        // and stop the service.
        ServiceController<PrepareService> service = Robolectric.buildService(PrepareService.class, started);
        service.create().startCommand(0, 1);
        assertThemeBroadcast();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void menuRateOpensMarketOrToastsWithoutOne() {
        MainActivity activity = launch(null).get();
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, which
        // simulates a device with no market app and must lead to the toast; switching it off lets
        // the same click record the market intent.
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        assertEquals(app.getString(R.string.market_not_found), ShadowToast.getTextOfLatestToast());

        shadowOf(app).checkActivities(false);
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(events().contains("click_menu_rate"));
    }

    @Test
    public void rateButtonOpensMarket() {
        launch(null).get().findViewById(R.id.rate_button).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(events().contains("click_rate_button"));
    }

    @Test
    public void menuShareTargetsEachTextHandler() {
        // Three handlers are registered so the chooser has to split them: one becomes its main
        // intent and two become initial intents, which the length check of 2 relies on.
        for (String pkg : new String[] {"a.one", "b.two", "c.three"}) {
            ComponentName handler = new ComponentName(pkg, pkg + ".Share");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // addDataType declares a checked exception; wrapping it in AssertionError keeps the
            // loop free of a throws clause.
            try {
                filter.addDataType("text/plain");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new AssertionError(e);
            }
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
        }
        MainActivity activity = launch(null).get();
        shadowOf(activity).clickMenuItem(R.id.menu_share);

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        List<String> packages = new ArrayList<>();
        // Packages from the main and initial intents are pooled, so the test does not depend on
        // which handler is placed first; only the first intent's text is checked.
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        packages.add(first.getPackage());
        Parcelable[] initial = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(2, initial.length);
        for (Parcelable p : initial) packages.add(((Intent) p).getPackage());
        assertTrue(packages.containsAll(List.of("a.one", "b.two", "c.three")));
        assertEquals("Try Galaxy S7 Keyboard Theme: http://play.google.com/store/apps/details?id="
                + app.getPackageName(), first.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void applyWithKeyboardAppliesTheme() {
        installKeyboard();
        MainActivity activity = launch(null).get();
        // One click with the keyboard present must log both events, show the progress dialog with
        // the applying text, send the theme broadcast and start ApplySuccessActivity.
        activity.findViewById(R.id.apply_button).performClick();
        assertTrue(events().containsAll(List.of("click_apply_button", "apply_success")));
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(app.getString(R.string.applying_bingo_keyboard),
                ((TextView) progress.findViewById(R.id.tv_loading)).getText().toString());
        assertThemeBroadcast();
        assertEquals(ApplySuccessActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyWithoutKeyboardOffersDownload() {
        MainActivity activity = launch(null).get();
        activity.findViewById(R.id.apply_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadDialog && dialog.isShowing());
        assertTrue(events().contains("show_download_dialog"));
        // Only the prefix up to "&" is compared, so query parameters after the keyboard id may
        // vary; the empty broadcast list shows that nothing was applied.
        dialog.findViewById(R.id.download_btn).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString()
                .startsWith("market://details?id=" + KEYBOARD + "&"));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void readyBroadcastSetsThemeFlag() {
        // Sent through the application with no activity running; after idling delivers it, the
        // flag in the "kbdtheme" file must read true, where false is the default when unset.
        app.sendBroadcast(new Intent("com.quaviro.smartinput.themes.ACTION_KEYBOARD_THEMES_READY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("kbdtheme", Context.MODE_PRIVATE)
                .getBoolean("apply_current_keyboard_theme", false));
    }

    /** Records the ovals and filled circles that a view draws. */
    private static class Recorder extends Canvas {
        /**
         * Each oval is copied, because the caller may reuse the same RectF after the call returns.
         */
        final List<RectF> ovals = new ArrayList<>();
        /**
         * x centres of circles drawn with a fill at full alpha; outlined or translucent circles
         * are ignored.
         */
        final List<Float> filled = new ArrayList<>();

        @Override
        public void drawOval(RectF oval, Paint paint) {
            ovals.add(new RectF(oval));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            if (paint.getStyle() == Paint.Style.FILL && Color.alpha(paint.getColor()) == 255) filled.add(cx);
        }
    }

    /**
     * The assertion requires exactly one opaque filled circle, so a drawing with zero or two of
     * them fails here.
     */
    private static float filledDot(CirclePageIndicator indicator) {
        Recorder r = new Recorder();
        indicator.draw(r);
        assertEquals(1, r.filled.size());
        return r.filled.get(0);
    }

    @Test
    public void pagingTurnsPagesAndMovesIndicatorUntilDestroyed() {
        ActivityController<MainActivity> c = launch(null);
        JazzyViewPager pager = c.get().findViewById(R.id.viewpager);
        CirclePageIndicator indicator = c.get().findViewById(R.id.indicator);
        float dot0 = filledDot(indicator);

        // Dragging by minus half the width moves halfway toward page 1, where the transformer must
        // rotate page 0 positively and page 1 negatively about the Y axis.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertTrue(pager.findViewFromObject(0).getRotationY() > 0);
        assertTrue(pager.findViewFromObject(1).getRotationY() < 0);
        float half = filledDot(indicator);
        // The second half-width drag completes the move, and endFakeDrag settles on page 1, which
        // must then have no rotation.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        pager.endFakeDrag();
        assertEquals(0f, pager.findViewFromObject(1).getRotationY(), 0f);
        float dot1 = filledDot(indicator);
        assertTrue(dot1 > dot0);
        // The dot must move in step with the drag: for example, dots at 100 and 140 give 120 at
        // the half-way point, with half a pixel of tolerance.
        assertEquals((dot0 + dot1) / 2, half, 0.5f);

        // After destroy, a drag back by half a width must leave the dot exactly where it was, so
        // the indicator stops following the pager once the activity is gone.
        c.pause().stop().destroy();
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getWidth() / 2f);
        assertEquals(dot1, filledDot(indicator), 0f);
    }

    /**
     * Returns the first oval the button draws, or null when it draws none.
     */
    private static RectF wave(RippleView button) {
        Recorder r = new Recorder();
        button.draw(r);
        return r.ovals.isEmpty() ? null : r.ovals.get(0);
    }

    @Test
    public void applyButtonWavesOnlyWhileResumed() {
        ActivityController<MainActivity> c = launch(null);
        RippleView button = c.get().findViewById(R.id.apply_button);
        RectF before = wave(button);
        // Advancing the main clock by 100 ms must change the oval, so the wave animates on its own
        // while the activity is resumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotEquals(before, wave(button));

        // After pause no oval is drawn right away, and 500 ms later still none, so the wave
        // neither lingers nor starts again.
        c.pause();
        assertNull(wave(button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(wave(button));
    }
}
