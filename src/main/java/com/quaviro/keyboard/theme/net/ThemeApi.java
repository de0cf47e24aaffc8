package com.quaviro.keyboard.theme.net;

import android.content.Context;

import com.quaviro.keyboard.theme.Galaxys7.R;
import com.quaviro.keyboard.theme.Galaxys7.ThemeApplication;
import com.quaviro.keyboard.theme.util.AdLayouts;
import com.quaviro.keyboard.theme.util.SharedObjects;

import java.io.IOException;

/**
 * The theme shop's requests to the theme server, whose address is the server_url setting. Each
 * runs on its own thread and ends in the callback there: bind(String body) on success, release()
 * on failure.
 */
public class ThemeApi {

	/**
	 * Fetches the theme list JSON: {"themes":[{"name","packageName","imageUrl"}, ...]}.
	 */
	public static void loadOnlineThemes(AdLayouts callback) {
		load(ThemeApplication.getInstance(), "themes", callback);
	}

	/**
	 * Fetches the hash of the theme list, which changes whenever the list does.
	 */
	public static void loadThemesHashCode(Context context, AdLayouts callback) {
		load(context, "themes/hash", callback);
	}

	private static void load(Context context, String path, final AdLayouts callback) {
		final String url = context.getString(R.string.server_url) + path;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body;
				try {
					body = SharedObjects.themeService.get(url);
				} catch (IOException e) {
					callback.release();
					return;
				}
				callback.bind(body);
			}
		}).start();
	}
}
