/*
 * Sets up the Universal Image Loader singleton and sends every image display through it with one
 * shared set of options built when the class loads. initImageLoader has to run before
 * displayImage, because the library refuses display calls on a loader that has not been
 * initialised.
 */
package com.quaviro.keyboard.theme.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Wrapper for Android Universal Image Loader
 * https://github.com/nostra13/Android-Universal-Image-Loader
 *
 */
public final class ImageLoaderHelper {
    private static BitmapFactory.Options decodeOptions;
    private static DisplayImageOptions displayOptions;

    static {
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel with no alpha, so a 200x200 image takes 80,000 bytes
        // instead of the 160,000 it would take in ARGB_8888.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .decodingOptions(decodeOptions)
                .build();
    }

    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Thread.NORM_PRIORITY is 5, so the loader threads run at priority 3, below normal.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.tasksProcessingOrder(QueueProcessingType.FIFO);
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 is 52,428,800 bytes of disk cache, with each file named by the MD5 of
        // its URI; the memory cache is 2 MB and keeps only one size per image.
        config.diskCacheSize(50 * 1024 * 1024);
        config.memoryCacheSize(2 * 1024 * 1024);
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    public static void displayImage(String uri, ImageAware imageAware, ImageLoadingListener listener) {

        ImageLoader.getInstance().displayImage(uri, imageAware, displayOptions, listener);
    }

}
