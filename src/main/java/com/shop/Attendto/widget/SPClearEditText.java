package com.shop.Attendto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.shop.Attendto.R;

/**
 * A text field with a clear button at its end while it holds text; a tap on it clears the field.
 */
public class SPClearEditText extends EditText {

    public SPClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The clear icon sits in the end compound slot, which onTouchEvent hit-tests.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_clear, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only on release, with text present, and inside the end padding where the icon lies.
        // Other touches edit as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
