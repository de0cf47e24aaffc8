/*
 * A zero-size View that forwards every window visibility change to its i listener, if one is set.
 */
package com.facebook.ads.internal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class j extends View {

    private i a;

    public j(Context context, i listener) {
        super(context);

        this.a = listener;

        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        if (a != null) {
            a.a(visibility);
        }
    }

}
