/*
 * Keeps a static reference to the running application and lazily builds one shared Volley image
 * loader backed by BitmapCache.
 */
package com.quaviro.keyboard.theme.Galaxys7;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.quaviro.keyboard.theme.util.BitmapCache;

public class ThemeApplication extends Application {

	static {
		// Log tags are limited to 23 characters
		String tag = ThemeApplication.class.getSimpleName();
		if (tag.length() > 23) {
			tag.substring(0, 23);
		}
	}
	private RequestQueue requestQueue;

	private ImageLoader imageLoader;

	/**
	 * Set in onCreate, so getInstance returns null until the application has been created.
	 */
	private static ThemeApplication instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static synchronized ThemeApplication getInstance() {
		return instance;
	}

	public final ImageLoader getImageLoader() {
		// The request queue and the loader are each created on first use and reused on later
		// calls.
		if (imageLoader == null) {
			if (requestQueue == null) {
				requestQueue = Volley.newRequestQueue(getApplicationContext());
			}
			imageLoader = new ImageLoader(requestQueue, BitmapCache
					.getInstance());
		}
		return imageLoader;
	}

}
