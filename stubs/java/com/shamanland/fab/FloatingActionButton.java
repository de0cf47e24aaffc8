/*
 * Small replacement for the shamanland floating action button library, which isn't served here:
 * a plain Button, so the text the layout gives it shows on it.
 */
package com.shamanland.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingActionButton extends Button {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
