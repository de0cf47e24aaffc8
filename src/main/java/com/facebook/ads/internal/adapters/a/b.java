/*
 * Declares the lifecycle calls of an interstitial ad adapter and a listener it reports to; Type.a
 * builds the adapter for a given type and passes it the activity and listener.
 */
package com.facebook.ads.internal.adapters.a;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.ads.InterstitialAdActivity;

public interface b {

    enum Type {
        DISPLAY;

        /**
         * Returns null for a type with no case, though DISPLAY is the only constant.
         */
        public static b a(Type type, InterstitialAdActivity activity, a listener) {
            b adapter = null;
            switch (type) {
                case DISPLAY:
                    adapter = new com.facebook.ads.internal.adapters.a.a(activity, listener);
                    break;
            }
            return adapter;
        }
    }

    interface a {
        void a(String str);

        void a(View view);
    }

    void a();

    void a(Intent intent, Bundle bundle);

    void a(Bundle bundle);

    void b();

    void c();
}
