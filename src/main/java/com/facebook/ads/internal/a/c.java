/*
 * Opens a link carried inside an ad uri. b() first reports the click through the base helper, then
 * reads the "link" query parameter and asks the system to view it.
 */
package com.facebook.ads.internal.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class c extends a {
    private static final String TAG;
    private final Context context;
    private final Uri uri;

    static {
        TAG = c.class.getSimpleName();
    }

    public c(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final com.facebook.ads.internal.h.c.a a() {
        return com.facebook.ads.internal.h.c.a.OPEN_LINK;
    }

    @Override
    public final void b() {
        a(this.context, this.uri);
        Uri url = Uri.parse(this.uri.getQueryParameter("link"));
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        // A new task is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            // Any exception from starting the activity, such as no app able to handle the link, is
            // logged at debug level and swallowed, so the caller sees no failure.
            Log.d(TAG, "Failed to open market url: " + this.uri.toString(), e);
        }
    }
}
