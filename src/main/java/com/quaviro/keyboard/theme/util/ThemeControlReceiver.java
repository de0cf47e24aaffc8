/*
 * Reacts to the keyboard-themes-ready broadcast by storing true under
 * "apply_current_keyboard_theme" in the private "kbdtheme" preferences.
 */
package com.quaviro.keyboard.theme.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class ThemeControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions leave the preferences untouched.
        if (intent.getAction().equals("com.quaviro.smartinput.themes.ACTION_KEYBOARD_THEMES_READY")) {
            SharedPreferences sharedPrefs = context.getSharedPreferences("kbdtheme", Context.MODE_PRIVATE);
            Editor editor = sharedPrefs.edit();
            // commit writes the value synchronously before onReceive returns.
            editor.putBoolean("apply_current_keyboard_theme", true).commit();
        }
    }
}
