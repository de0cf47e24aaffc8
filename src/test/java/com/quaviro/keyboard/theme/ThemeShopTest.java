package com.quaviro.keyboard.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaviro.keyboard.theme.Galaxys7.MainActivity;
import com.quaviro.keyboard.theme.Galaxys7.R;
import com.quaviro.keyboard.theme.view.JazzyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The theme shop: pager page 2 loads the theme list from the stub theme server into a grid,
 * a tap opens that theme's market page, the list's hash decides whether it is fetched again, and
 * with no network a toast says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopTest {
    private MainActivity activity;

    @Test
    public void shopShowsTheServersThemesAndATapOpensThatThemesPage() throws Exception {
        StubServers.start();
        GridView grid = openShop();

        awaitThemes(grid);
        assertEquals(Arrays.asList("Neon Blue", "Forest Green", "Sunset Orange", "Midnight Purple"), names(grid));
        await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.theme_preview)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.keyboard.theme.sunset", market.getDataString());

        // Paging away destroys the shop page, which takes the grid off the pager.
        ((JazzyViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(grid.getParent());
    }

    /**
     * The first open has no cached list and fetches it whole; the next compares the server's hash with
     * the stored one (none yet), fetches the list and stores the hash; after that the list is fetched
     * again only when its hash changes.
     */
    @Test
    public void theListIsFetchedAgainOnlyWhenItsHashChanges() throws Exception {
        StubServer server = StubServers.start();
        Path file = StubServers.data().resolve("themes.json");
        byte[] original = Files.readAllBytes(file);
        try {
            int from = server.requests.size();
            awaitThemes(openShop());
            assertEquals(Arrays.asList("/themes"), themeRequests(server, from));

            from = server.requests.size();
            awaitThemes(openShop());
            awaitRequest(server, from, "/themes");
            assertEquals(Arrays.asList("/themes/hash", "/themes"), themeRequests(server, from));

            from = server.requests.size();
            awaitThemes(openShop());
            awaitRequest(server, from, "/themes/hash");
            settle();
            assertEquals(Arrays.asList("/themes/hash"), themeRequests(server, from));

            String changed = new String(original, StandardCharsets.UTF_8).replace("\"Neon Blue\"", "\"Arctic White\"");
            Files.write(file, changed.getBytes(StandardCharsets.UTF_8));
            from = server.requests.size();
            GridView grid = openShop();
            await(() -> grid.getChildCount() == 4 && names(grid).contains("Arctic White"));
            assertEquals(Arrays.asList("/themes/hash", "/themes"), themeRequests(server, from));
        } finally {
            Files.write(file, original);
        }
    }

    /**
     * Page 2 was made while a network was there, and the network is gone when the load runs.
     */
    @Test
    public void noNetworkShowsTheNetworkErrorToast() throws Exception {
        StubServer server = StubServers.start();
        int from = server.requests.size();
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.quaviro.keyboard.theme.START")).setup().get();
        ((JazzyViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(themeRequests(server, from).isEmpty());
    }

    /** Opens the app as its user does and pages to the shop; returns the shop's grid once it is shown. */
    private GridView openShop() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.quaviro.keyboard.theme.START")).setup().get();
        JazzyViewPager pager = (JazzyViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        await(() -> findGrid(pager) != null);
        return findGrid(pager);
    }

    private static GridView findGrid(JazzyViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof GridView) {
                return (GridView) pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until the grid shows the four themes of the stub data. */
    private static void awaitThemes(GridView grid) throws InterruptedException {
        await(() -> grid.getChildCount() == 4);
    }

    private static void awaitRequest(StubServer server, int from, String request) throws InterruptedException {
        await(() -> themeRequests(server, from).contains(request));
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** The theme list and hash requests that the server logged from index from on. */
    private static List<String> themeRequests(StubServer server, int from) {
        List<String> themes = new ArrayList<>();
        synchronized (server.requests) {
            for (String request : server.requests.subList(from, server.requests.size())) {
                if (request.startsWith("/themes")) {
                    themes.add(request);
                }
            }
        }
        return themes;
    }

    /** Polls, running the main looper, until done holds (at most 10 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main looper for a while, so a request that would follow has time to be made. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
