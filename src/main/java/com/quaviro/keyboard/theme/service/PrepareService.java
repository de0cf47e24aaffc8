package com.quaviro.keyboard.theme.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MainActivity when it is opened with another action than its own. Applies this theme
 * without UI, with the same broadcast the apply button sends, and stops itself.
 */
public class PrepareService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String KEYBOARD_THEMES_CHANGED = "com.quaviro.smartinput.themes.KEYBOARD_THEMES_CHANGED";
		Intent changedIntent = new Intent(KEYBOARD_THEMES_CHANGED);
		String KEYBOARD_THEME_KEY = "com.quaviro.smartinput.cool.ApplyTheme";
		// The broadcast names this package so the keyboard can load its theme from it.
		changedIntent.putExtra(KEYBOARD_THEME_KEY, getPackageName());
		sendBroadcast(changedIntent);

		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
