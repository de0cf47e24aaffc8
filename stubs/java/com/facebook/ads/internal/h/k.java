/*
 * Stand-in for the Facebook Audience Network SDK's image task, which can't be had here: it
 * downloads an image off the main thread, hands it to the reflection view as image and reflection
 * source, then tells its listener.
 */
package com.facebook.ads.internal.h;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.facebook.ads.internal.adapters.j;
import com.facebook.ads.internal.view.d;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class k extends AsyncTask<String, Void, Bitmap> {
    private final d view;
    private j.a listener;

    public k(d view) {
        this.view = view;
    }

    public k a(j.a listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        view.a(bitmap, bitmap);
        if (listener != null) {
            listener.a();
        }
    }
}
