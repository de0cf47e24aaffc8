/*
 * Builds a new AdConfig on each call from the default SharedPreferences, then fills any of its
 * seven fields that came back empty. The package name falls back to a fixed literal, and the other
 * six fall back to string resources. No result is cached, so preference changes show up on the
 * next call. themeDirectory is a path under external storage, fixed when the class loads.
 */
package com.quaviro.keyboard.theme.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.quaviro.keyboard.theme.Galaxys7.R;
import com.quaviro.keyboard.theme.model.config.AdConfig;

public final class ThemeSettings {

    /**
     * Computed once from the external storage path at class load.
     */
    public static final String themeDirectory = Environment.getExternalStorageDirectory().getPath() + "/SharkKeyboard/theme/";

    /**
     * Loads the ad settings from the default shared preferences and falls back to the
     * resource defaults for every value that is missing or empty.
     */
    public static AdConfig loadSettings(Context context) {

        Resources res = context.getResources();
        AdConfig adConfig = new AdConfig();

        // read preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as "", so an absent key and a stored empty string reach the same
        // fallback check below.
        adConfig.packageName = prefs.getString("new_keyboard_package_name_cache", "");
        adConfig.startAppDevId = prefs.getString("startapp_devid", "");
        adConfig.startAppAppId = prefs.getString("startapp_appid", "");
        adConfig.soloSlotId = prefs.getString("solo_slotid", "");
        adConfig.soloAppId = prefs.getString("solo_appid", "");
        adConfig.facebookBannerId = prefs.getString("facebook_banner_id", "");
        adConfig.facebookResultPageId = prefs.getString("facebook_result_page_id", "");

        // defaults
        if (adConfig.packageName == null || TextUtils.isEmpty(adConfig.packageName)) {
            adConfig.packageName = "com.quaviro.smartinput";
        }

        if (adConfig.startAppDevId == null || TextUtils.isEmpty(adConfig.startAppDevId)) {
            adConfig.startAppDevId = res.getString(R.string.startapp_developer_id);
        }
        if (adConfig.startAppAppId == null || TextUtils.isEmpty(adConfig.startAppAppId)) {
            adConfig.startAppAppId = res.getString(R.string.startapp_app_id);
        }

        if (adConfig.soloSlotId == null || TextUtils.isEmpty(adConfig.soloSlotId)) {
            adConfig.soloSlotId = res.getString(R.string.solo_slot_id);
        }
        if (adConfig.soloAppId == null || TextUtils.isEmpty(adConfig.soloAppId)) {
            adConfig.soloAppId = res.getString(R.string.solo_app_id);
        }

        if (adConfig.facebookBannerId == null || TextUtils.isEmpty(adConfig.facebookBannerId)) {
            adConfig.facebookBannerId = res.getString(R.string.facebook_banner_id);
        }
        if (adConfig.facebookResultPageId == null || TextUtils.isEmpty(adConfig.facebookResultPageId)) {
            adConfig.facebookResultPageId = res.getString(R.string.facebook_result_page_id);
        }

        return adConfig;
    }
}
