package com.shop.Attendto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch, such as the one that shows a password as typed.
 */
public class SwitchButton extends Switch {

    /**
     * Adds nothing to Switch; the checked state and its listeners are the platform's.
     */
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
