/*
 * Launches MainActivity with the START action in native graphics mode. It checks that the main
 * fragment and the five-page pager are in place and that the apply text is visible, then renders
 * the decor view into a bitmap and writes it as a PNG. Visible texts are gathered by a recursive
 * walk that skips hidden subtrees.
 */
package com.quaviro.keyboard.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaviro.keyboard.theme.Galaxys7.MainActivity;
import com.quaviro.keyboard.theme.Galaxys7.MainFragment;
import com.quaviro.keyboard.theme.Galaxys7.R;
import com.quaviro.keyboard.theme.view.JazzyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app as its user does, prints the texts on the screen and writes a screenshot of it to
 * target/main-screen.png (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void opensTheMainScreen() throws Exception {
        StubServers.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.quaviro.keyboard.theme.START")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_main) instanceof MainFragment);
        assertEquals(5, ((JazzyViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Texts on the screen: " + texts);
        assertTrue(texts.contains(activity.getString(R.string.apply)));

        // NATIVE graphics mode lets draw produce real pixels; the bitmap takes the decor view's
        // laid-out size, and PNG is lossless, so the quality value 100 does not affect it.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // The relative path resolves against the working directory; if the target folder does not
        // exist, the stream throws FileNotFoundException.
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree, because nothing
        // under it is on the screen; empty text views are left out too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
