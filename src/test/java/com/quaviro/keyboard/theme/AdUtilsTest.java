/*
 * Exercises AdUtils under Robolectric as its callers use it. It covers string hashing, joining and
 * parsing, the cache directories, package lookup, the repeating service alarm, stream copying with
 * a progress listener, the branches of the install action against the stub server, and the choice
 * of click action for an ad uri.
 */
package com.quaviro.keyboard.theme;

import static com.quaviro.keyboard.theme.NativeAdTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.net.Uri;

import com.facebook.ads.internal.adapters.g;
import com.facebook.ads.internal.h.f;
import com.quaviro.keyboard.theme.Galaxys7.AdUtils;
import com.quaviro.keyboard.theme.Galaxys7.R;
import com.quaviro.keyboard.theme.service.PrepareService;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** AdUtils' helpers as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void stringHelpers() throws Exception {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AdUtils.md5(""));
        // A null input gives null instead of throwing.
        assertNull(AdUtils.md5(null));
        assertEquals("a,b", AdUtils.joinStrings(new LinkedHashSet<>(List.of("a", "b")), ","));
        // An empty set joins to the empty string, with no separator.
        assertEquals("", AdUtils.joinStrings(Set.of(), ","));
        // The array holds "a" twice but the set has two members, so duplicates collapse.
        assertEquals(Set.of("a", "b"), AdUtils.parseStringSet(new JSONArray("[\"a\",\"b\",\"a\"]")));
        // An empty array gives null, not an empty set, so callers must check for null.
        assertNull(AdUtils.parseStringSet(new JSONArray()));
    }

    @Test
    public void cacheDirs() {
        // With false the plain internal cache directory is used.
        assertEquals(app.getCacheDir(), AdUtils.getCacheDir(app, false));
        File images = AdUtils.getImageCacheDir(app);
        assertEquals(new File(AdUtils.getCacheDir(app, true), "uil-images"), images);
        assertTrue(images.isDirectory());
    }

    @Test
    public void packagesAndTheServiceAlarm() {
        assertTrue(AdUtils.isPackageInstalled(app, app.getPackageName()));
        assertFalse(AdUtils.isPackageInstalled(app, "com.example.none"));
        // A null package name answers false rather than throwing.
        assertFalse(AdUtils.isPackageInstalled(app, null));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Scheduling twice, the second time after ps_service_period is set to 60000, leaves one
        // alarm, so a repeat call replaces the earlier alarm instead of adding one.
        AdUtils.scheduleRepeatingService(app, PrepareService.class);
        AdUtils.saveStringPref(app, "ps_service_period", "60000");
        AdUtils.scheduleRepeatingService(app, PrepareService.class);
        assertEquals(1, alarms.getScheduledAlarms().size());
        var alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        // The interval comes from the preference, and the alarm counts elapsed real time.
        assertEquals(60000, alarm.getIntervalMs());
        assertEquals(PrepareService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void copyStreamStopsWhenTheListenerSaysSo() throws Exception {
        byte[] data = new byte[1000];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null listener copies all 1000 bytes in 100-byte chunks.
        assertTrue(AdUtils.copyStream(new ByteArrayInputStream(data), out, null, 100));
        assertArrayEquals(data, out.toByteArray());

        out.reset();
        // The listener gets the bytes copied so far. It returns true at 100 and 200 and false at
        // 300, so the copy stops after three chunks and returns false.
        assertFalse(AdUtils.copyStream(new ByteArrayInputStream(data), out,
                (current, total) -> current < 300, 100));
        assertEquals(300, out.size());

        out.reset();
        // The listener says stop at 800 of 1000 bytes, yet the copy goes on to the end and returns
        // true, so a late stop request is ignored.
        assertTrue(AdUtils.copyStream(new ByteArrayInputStream(data), out,
                (current, total) -> current < 800, 100));
        assertEquals(1000, out.size());

        // A stream that can't tell its size (available() is 0) stops where the listener says so too.
        out.reset();
        assertFalse(AdUtils.copyStream(new FilterInputStream(new ByteArrayInputStream(data)) {
            public int available() { return 0; }
        }, out, (current, total) -> current < 300, 100));
        assertEquals(300, out.size());
    }

    @Test
    public void installActionBranches() throws Exception {
        // The stub server logs the path of each request it gets; the install branch below is
        // checked through this log.
        List<String> requests = StubServers.start().requests;
        String self = app.getPackageName(), none = "com.example.none";
        String address = app.getString(R.string.server_url) + "click?install=1";
        // NONE returns false even though the listed package (this app) is installed.
        assertFalse(AdUtils.handleInstallAction(app, new g(f.NONE, "", List.of(self))));
        // INSTALLED with no packages listed returns false.
        assertFalse(AdUtils.handleInstallAction(app, new g(f.INSTALLED, "", List.of())));
        // INSTALLED returns true when any listed package is installed, here the second one.
        assertTrue(AdUtils.handleInstallAction(app, new g(f.INSTALLED, "", List.of(none, self))));
        // NOT_INSTALLED returns true when the package is missing, and a null url is accepted.
        assertTrue(AdUtils.handleInstallAction(app, new g(f.NOT_INSTALLED, null, List.of(none))));
        // NOT_INSTALLED returns false when the package is present.
        assertFalse(AdUtils.handleInstallAction(app, new g(f.NOT_INSTALLED, "", List.of(self))));
        assertFalse(AdUtils.handleInstallAction(app, new g(f.INSTALLED, address, List.of(self))));
        await(() -> requests.contains("/click?install=1"));
    }

    @Test
    public void clickActions() {
        assertEquals(com.facebook.ads.internal.h.c.a.STORE,
                AdUtils.createClickAction(app, Uri.parse("fbad://store?store_id=x")).a());
        // A store uri that also carries video_url gets no action.
        assertNull(AdUtils.createClickAction(app, Uri.parse("fbad://store?store_id=x&video_url=v")));
        assertEquals(com.facebook.ads.internal.h.c.a.OPEN_LINK,
                AdUtils.createClickAction(app, Uri.parse("fbad://open_link?link=x")).a());
        // An unknown host gets no action.
        assertNull(AdUtils.createClickAction(app, Uri.parse("fbad://other?link=x")));
    }
}
