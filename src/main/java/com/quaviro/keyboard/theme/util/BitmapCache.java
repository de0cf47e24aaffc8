package com.quaviro.keyboard.theme.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * A simple LRU (Least Recently Used) bitmap cache.
 *
 */
public final class BitmapCache implements ImageLoader.ImageCache {

    private static BitmapCache instance; //singleton instance
    private LruCache<String, Bitmap> cache; // Bitmap cache

    /**
     * Cache size and entry sizes are both in kilobytes, so the limit compares like units.
     */
    private BitmapCache() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Take 1/8th of the maximum available memory to use
        final int cacheSize = maxMemory / 8;
        cache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Measure cache size in kilobytes
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * Lazy creation is not synchronized; concurrent first calls can each build their own instance.
     */
    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }

        return instance;
    }

    @Override
    public Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        // Putting an existing key replaces the old bitmap and may evict least recently used
        // entries.
        cache.put(key, bitmap);
    }

}
