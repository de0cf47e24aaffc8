/*
 * Stand-in for the Facebook Audience Network SDK's AdChoices view, which can't be had here: a small
 * "AdChoices" label that marks the ad, laid out in a RelativeLayout.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class b extends TextView {
    public b(Context context, h ad) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
        setTextColor(0xffffffff);
        setBackgroundColor(0x99000000);
        setPadding(4, 2, 4, 2);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
}
