/*
 * Groups static helpers for ad click URIs, hashing, cache directories, preferences, package checks
 * and stream copying. An instance built with an ApplySuccessActivity also serves as the a_2
 * listener whose a(ArrayList) fills that activity's recommendation bar. The preference helpers
 * share one file, "com.dorlelor.adsdk.preference", and scheduleRepeatingService reads its period
 * from it; isThemeApplied reads a separate "kbdtheme" file. The cache helpers try external storage
 * first, then the context cache, then a fixed path, and getImageCacheDir builds on getCacheDir.
 * handleInstallAction relies on isNullOrEmpty and isPackageInstalled.
 */
package com.quaviro.keyboard.theme.Galaxys7;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;

import com.facebook.ads.internal.a.a;
import com.facebook.ads.internal.adapters.g;
import com.facebook.ads.internal.h.f;
import com.facebook.ads.internal.h.n;
import com.dorlelor.adsdk.a_2;
import com.dorlelor.adsdk.ad.NativeAd;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.common.b;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;

public final class AdUtils implements a_2 {
    private ApplySuccessActivity activity;

    AdUtils(ApplySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(ArrayList recommendedApps) {
    	activity.recommendedApps = recommendedApps;
		if(activity.recommendedApps != null)
		{
			activity.findViewById(R.id.recommend_layout).setVisibility(View.VISIBLE);
			for(int i = 0; i < activity.recommendedApps.size() && i < activity.itemLayouts.length; i++)
			{
				final NativeAd app = activity.recommendedApps.get(i);
				// The position is 1-based and captured per iteration, so slot 0 sends
				// "click_recommend_app1".
				final int position = i+1;
				String title = app.getTitle();
				activity.itemLayouts[i].setVisibility(View.VISIBLE);
				activity.itemTitles[i].setText(title);
				// setImageUrl treats app.getIconLink() as the icon URL and loads it through the
				// application's shared image loader.
				activity.itemImages[i].setImageUrl(app.getIconLink(), ThemeApplication.getInstance().getImageLoader());
				activity.itemLayouts[i].setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						if(app != null)
						{
							com.umeng.a.a_2.a(activity, "click_recommend_app" + position);
							app.load(activity, null);
						}
					}
					
				});
			}
		}
		else
		{
			activity.findViewById(R.id.recommend_layout).setVisibility(View.GONE);
			// Both calls target the same view, because recommendBar was looked up with
			// R.id.recommend_layout.
			activity.recommendBar.setVisibility(View.GONE);
		}
    }
    
    private static final String STORE = "store";
    private static final String OPEN_LINK = "open_link";
    private static final String VIDEO_URL = "video_url";
    
    public static a createClickAction(Context context, Uri uri) {
        a adAction = null;
        String authority = uri.getAuthority();
        boolean hasVideoUrl = uri.getQueryParameter(VIDEO_URL) != null;

        // Authority "store" without a video_url query parameter gives the first action type and
        // authority "open_link" gives the second. Anything else, including "store" with video_url,
        // returns null.
        if (STORE.equals(authority) && !hasVideoUrl) {
            adAction = new com.facebook.ads.internal.a.b(context, uri);
        } else if (OPEN_LINK.equals(authority)) {
            adAction = new com.facebook.ads.internal.a.c(context, uri);
        }
        return adAction;
    }
    
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes("utf-8"));

            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
                // leading zeros survive. For example, byte 0x0a gives 266, which is "10a" and
                // becomes "0a". The result is 32 lowercase hex characters.
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }

            return sb.toString();
        } catch (Exception e) {
        }
        // Reached after any exception, including a null input, so callers must handle a null
        // result.
        return null;
    }
    
    public static String joinStrings(Set<String> strings, String delim) {
        StringBuilder builder = new StringBuilder();

        for (String s : strings) {
            // Every element gets a trailing delimiter, and the block below removes the last one.
            // For example, {"a","b"} with ", " becomes "a, b, " and then "a, b".
            // Element order follows the set's iteration order, and an empty set gives "".
            builder.append(s).append(delim);
        }

        if (builder.length() > 0) {
            builder.replace(builder.length() - delim.length(), builder.length(), "");
        }

        return builder.toString();
    }
    
    public static File getDiskCacheDir(Context context) {
        return getCacheDir(context, true);
    }
    
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() <= 0;
    }
    
    /**
     * Returns application cache directory. Cache directory will be created on SD card
     * ("/Android/data/[app_package_name]/cache") if card is mounted and app has appropriate permission. Else -
     * Android defines cache directory on device's file system.
     *
     * @param context          Application context
     * @param preferExternal Whether prefer external location for cache
     * @return Cache {@link File directory}.
     */

    public static File getCacheDir(Context context, boolean preferExternal) {
        File appCacheDir = null;
        // External storage is used only when it is mounted and WRITE_EXTERNAL_STORAGE is granted.
        // When getExternalCacheDir returns null, the next check falls back to the internal cache.
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            // Last resort when the context gives no cache dir: a path built from the package name.
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    /**
     * Returns individual application cache directory for image caching ("uil-images" inside the
     * application cache directory). Falls back to the application cache directory if it can't be created.
     *
     * @param context Application context
     * @return Cache {@link File directory}
     */
    public static File getImageCacheDir(Context context) {
        File cacheDir = getCacheDir(context, true);
        File individualCacheDir = new File(cacheDir, "uil-images");
        // mkdir creates only the final level, relying on the cacheDir that getCacheDir returned.
        // If it fails, the parent cache dir is returned instead.
        return individualCacheDir.exists() || individualCacheDir.mkdir() ? individualCacheDir : cacheDir;
    }

    private static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        // The directory and its .nomedia file are created only on first use. A failed mkdirs
        // returns null so getCacheDir can fall back, while a failed .nomedia creation still
        // returns the directory.
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                L.w("Unable to create external cache directory");
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                L.e("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }
    
    public static void saveIntPref(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putInt(key, value);
        // commit writes synchronously. Unlike saveStringPref, this method has no guard for a null
        // context.
        editor.commit();
    }

    public static void saveStringPref(Context context, String key, String value) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(key, value);
        editor.commit();
    }

    public static int getIntPref(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static long getLongPref(Context context, String key) {
        // Missing keys read as 0 in getIntPref and as 6500 here; getStringPref uses the caller's
        // default.
        return getPrefs(context).getLong(key, 6500);
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static SharedPreferences.Editor getPrefsEditor(Context context) {
        return getPrefs(context).edit();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
    
    private static final String PREFERENCE_NAME = "com.dorlelor.adsdk.preference";
    
    public static boolean isThemeApplied(Context context)
	 {
		// A missing key reads as false, so ApplySuccessActivity treats a fresh install as not
		// applied.
		return context.getSharedPreferences("kbdtheme", Context.MODE_PRIVATE).getBoolean("apply_current_keyboard_theme", false);
	}

	public static boolean isPackageInstalled(Context context, String pkgName) 
	{
		boolean installed = false;
	    // A null or empty name returns false without querying; an unknown package is caught as
	    // NameNotFoundException and also gives false.
	    if (!isNullOrEmpty(pkgName)) {
	        PackageManager pm = context.getPackageManager();
	        try {
	            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
	            installed = true;
	        } catch (PackageManager.NameNotFoundException e) {
	            installed = false;
	        }
	    }
	    return installed;
	}

	@SuppressWarnings("unchecked")
	public static void scheduleRepeatingService(Context context, Class c) {
	    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    Intent in = new Intent(context, c);
	    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per service class, so
	    // calling again replaces the earlier alarm instead of adding one.
	    PendingIntent pi = PendingIntent.getService(context, 0, in, PendingIntent.FLAG_UPDATE_CURRENT);

	    // The first run comes 500 ms from now, on the ELAPSED_REALTIME clock, which does not wake
	    // the device. The period is the stored "ps_service_period" string, default 7200000 ms (two
	    // hours); a non-numeric stored value makes Long.parseLong throw.
	    am.setRepeating(AlarmManager.ELAPSED_REALTIME,
	            SystemClock.elapsedRealtime() + 500,
	            Long.parseLong(getStringPref(context, "ps_service_period", "7200000")), pi);
	}
    
	//copy stream
	public static boolean copyStream(InputStream is, OutputStream os, IoUtils.CopyListener listener, int bufferSize) throws IOException {
		int current = 0;
		int total = is.available();
		// The copy returns true only when the stream reaches its end and the check stays false
		// after every chunk. With a null listener the check is always false, so everything is
		// copied and the output is flushed.
		boolean shouldStopLoading = isProgressBelowThreshold(listener, current, total);

		if (!shouldStopLoading) {
			int count;
			byte[] bytes = new byte[bufferSize];
			while ((count = is.read(bytes, 0, bufferSize)) != -1) {
				os.write(bytes, 0, count);
				current += count;
				shouldStopLoading = isProgressBelowThreshold(listener, current, total);
				if (shouldStopLoading)
					return false;
			}
			os.flush();
			return true;
		}
		return false;
	}

	private static boolean isProgressBelowThreshold(IoUtils.CopyListener listener, int current, int total) {
		// True only when listener is non-null, onBytesCopied returns false and the integer percentage is
		// under 75, or the total is unknown (0). For example, 300 of 1000 bytes gives 30, which is true.
		return (listener != null && !listener.onBytesCopied(current, total) && (total <= 0 || current * 100 / total < 75));
	}
	
	public static void closeQuietly(Closeable closeable) {
	    try {
	        // Every exception is swallowed, including the NullPointerException from a null
	        // argument.
	        closeable.close();
	    } catch (Exception e) {
	        // Ignore
	    }
	}
	
	public static Collection<String> parseStringSet(JSONArray jsonArray) {
	    Collection<String> collection = null;
	    // A null or empty array returns null, not an empty set. Duplicate strings collapse into
	    // one entry.
	    if (jsonArray != null && jsonArray.length() != 0) {
	        collection = new HashSet<String>();
	        for (int i = 0; i < jsonArray.length(); i++) {
	            collection.add(jsonArray.optString(i));
	        }
	    }
	    return collection;
	}
	
	public static boolean handleInstallAction(Context context, g installAction) {
	    f caption = installAction.a();
	    if (caption == null || caption == f.NONE) {
	        return false;
	    }

	    Collection<String> packages = installAction.c();
	    if (packages == null || packages.isEmpty()) {
	        return false;
	    }

	    boolean isAppInstalled = false;
	    for (String pkg : packages) {
	        if (isPackageInstalled(context, pkg)) {
	            isAppInstalled = true;
	            break;
	        }
	    }

	    // Proceeds when "some listed package is installed" equals "caption is INSTALLED". For
	    // example, caption INSTALLED with one package present matches, and so does another
	    // non-NONE caption with none present. An empty address then returns true; a non-empty one
	    // is executed and the method returns false.
	    if (isAppInstalled == (caption == f.INSTALLED)) {
	        String address = installAction.b();
	        if (isNullOrEmpty(address)) {
	            return true;
	        }

	        // open link
	        new n().execute(address);
	        return false;
	    }

	    return false;
	}
	
	/**
	 * This getter and the four below pass a fixed name to b.a(context).a and return its int
	 * unchanged.
	 */
	public static int getProgressTextId(Context context) 
	{
	    return b.a(context).a("umeng_common_progress_text");
	}

	public static int getProgressBarId(Context context) 
	{
	    return b.a(context).a("umeng_common_progress_bar");
	}

	public static int getTitleId(Context context) 
	{
	    return b.a(context).a("umeng_common_title");
	}

	public static int getContinueId(Context context) 
	{
	    return b.a(context).a("umeng_common_rich_notification_continue");
	}

	public static int getCancelId(Context context) 
	{
	    return b.a(context).a("umeng_common_rich_notification_cancel");
	}
}
