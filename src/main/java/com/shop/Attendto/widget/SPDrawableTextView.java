package com.shop.Attendto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with its icon (a compound drawable set in the layout), tappable as one.
 */
public class SPDrawableTextView extends TextView {

    /**
     * Adds nothing to TextView; only the type differs.
     */
    public SPDrawableTextView(Context context) {
        super(context);
    }

    public SPDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
