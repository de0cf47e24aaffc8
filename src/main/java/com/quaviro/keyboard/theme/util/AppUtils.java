package com.quaviro.keyboard.theme.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import com.quaviro.keyboard.theme.Galaxys7.R;

/**
 * Static helpers for the Play Store, network state, installed packages and unit conversion.
 */
public final class AppUtils {

    /* Cache directory on the external storage */
    private static final String STORAGE_LOCATION_API_8_CACHE =
            Environment.getExternalStorageDirectory().getPath()
                    + "/Android/data/" + "com.quaviro.keyboard.theme.template" + "/cache/";

    /* Cache directory in the data directory */
    private static final String STORAGE_LOCATION_CACHE = Environment.getDataDirectory().getPath()
            + "/data/" + "com.quaviro.keyboard.theme.template" + "/cache/";

    /* Downloads directory on the external storage */
    private static final String STORAGE_LOCATION_BINGO_KEYBOARD_THEME = Environment
            .getExternalStorageDirectory().getPath() + "/BingoKeyboardTheme/downloads";

    /**
     * Navigate to Play Store for more details about the element, given an item id. If propagateReferrer is set,
     * referrer parameters are appended to the link.
     *
     * @param context
     * @param itemId            package name of the item to show
     * @param propagateReferrer whether to append the referrer parameters
     */
    public static void openMarketDetails(Context context, String itemId, boolean propagateReferrer) {
        try {

            String refExt = "";
            if (propagateReferrer) {
                // The two literals never match, so the referrer source is always the fixed string
                // and never the running package name.
                String packageName = "DEFAULT_PACKAGE_THEME".equals("DEFAULT_PACKAGE_NAME") ? context.getPackageName() : "DEFAULT_PACKAGE_THEME";
                // The referrer value is URL-encoded inside the link, for example
                // "&referrer=utm_source%3DX%26utm_medium%3Dcpc" decodes to
                // "utm_source=X&utm_medium=cpc".
                refExt = "&referrer=utm_source%3D" + packageName + "%26utm_medium%3Dcpc";
            }

            // itemId is appended as is, without encoding.
            String url = "market://details?id=" + itemId + refExt;

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.market_not_found, Toast.LENGTH_SHORT).show();
        }

    }


  /* Conversions */

    /**
     * Converts density-independent pixels to screen pixels.
     *
     * @param r  Resources.
     * @param dp Density-independent pixels to be converted to screen pixels.
     * @return An integer representing the number of pixels on the screen.
     */
    public static int dpToPx(Resources r, int dp) {
        DisplayMetrics metrics = r.getDisplayMetrics();
        // The float result is truncated, not rounded: 3 dp at density 1.5 gives 4.5 and returns 4.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    /**
     * Reports if internet connection is available.
     *
     * @param context
     * @return true if connected to internet, false otherwise
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A network that exists but is not connected still returns false.
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Checks if a given package is already installed
     *
     * @param context
     * @param packageName
     * @return true if the package is found, false otherwise
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean found = false;
        // Null and empty names return false without asking the PackageManager.
        if (packageName != null && !"".equals(packageName)) {
            try {
                // The flag lets packages that were uninstalled but still keep data count as found.
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                found = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return found;
    }

}
