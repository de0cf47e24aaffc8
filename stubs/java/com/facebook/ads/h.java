/*
 * Stand-in for the Facebook Audience Network SDK's native ad, which can't be had here. a() loads
 * the ad of its placement id from the local ad server stand-in (GET <server_url>native?placement=
 * <id>: title, subtitle, body, call_to_action, icon, cover, link and an optional rating) off the
 * main thread, then tells the listener on the main thread: a(ad) when loaded, a() on failure (404
 * included). Registered views open the ad's link when clicked and tell the listener b().
 */
package com.facebook.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.StarRating;
import com.quaviro.keyboard.theme.Galaxys7.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class h extends NativeAd implements a {
    private final Context context;
    private final String placementId;
    private d listener;
    private JSONObject ad;
    private final List<View> clickables = new ArrayList<View>();

    /** An image of the ad; a() is its URL. */
    public static final class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String a() {
            return url;
        }
    }

    public h(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void a(d listener) {
        this.listener = listener;
    }

    /** Loads the ad off the main thread; the listener hears of it on the main thread. */
    public void a() {
        final String url = context.getString(R.string.server_url) + "native?placement=" + Uri.encode(placementId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject loaded = null;
                try {
                    loaded = new JSONObject(get(url));
                } catch (IOException e) {
                } catch (JSONException e) {
                }
                final JSONObject result = loaded;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ad = result;
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.a(h.this);
                        } else {
                            listener.a();
                        }
                    }
                });
            }
        }).start();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** Whether the ad has loaded. */
    public boolean c() {
        return ad != null;
    }

    /** The icon. */
    public Image d() {
        return new Image(ad.optString("icon"));
    }

    /** The cover image. */
    public Image e() {
        return new Image(ad.optString("cover"));
    }

    /** The title. */
    public String f() {
        return ad.optString("title");
    }

    /** The subtitle. */
    public String g() {
        return ad.optString("subtitle");
    }

    /** The body. */
    public String h() {
        return ad.optString("body");
    }

    /** The call to action. */
    public String i() {
        return ad.optString("call_to_action");
    }

    @Override
    public StarRating getAdStarRating() {
        JSONObject rating = ad.optJSONObject("rating");
        return rating == null ? null : new StarRating(rating.optDouble("value"), rating.optDouble("scale"));
    }

    @Override
    public String getAdBody() {
        return h();
    }

    /** Makes the given views of the ad view clickable: a click tells the listener and opens the ad's link. */
    public void a(View adView, List<View> views) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.b();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.optString("link")));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Nothing can open the link.
                }
            }
        };
        for (View view : views) {
            view.setOnClickListener(click);
            clickables.add(view);
        }
    }

    /** Takes the clicks off the registered views. */
    public void n() {
        for (View view : clickables) {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        clickables.clear();
    }

    /** Releases the ad: no more callbacks, no registered views. */
    public void b() {
        n();
        listener = null;
    }

    /** Loads the image into the view off the main thread. */
    public static void a(Image image, final ImageView view) {
        final String url = image.a();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                try (InputStream in = new URL(url).openStream()) {
                    loaded = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                }
                final Bitmap bitmap = loaded;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }
}
