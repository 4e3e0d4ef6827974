/*
 * Lays out three text views in one vertically centred horizontal row, all built in code: a title
 * read from the rowTitle attribute, a single-line value, and a fixed arrow. Only the value can
 * change after construction, through setText and getText.
 */
package com.shop.Attendto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.Attendto.R;

/**
 * A tappable row: its title on the left, a value and an arrow on the right.
 */
public class SPArrowRowView extends LinearLayout {

    private final TextView valueTv;

    public SPArrowRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The title is read before array.recycle, because the array must not be used once
        // recycled.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SPArrowRowView);
        TextView titleTv = new TextView(context);
        titleTv.setText(array.getString(R.styleable.SPArrowRowView_rowTitle));
        titleTv.setTextColor(getResources().getColor(R.color.black));
        array.recycle();
        // Zero width with weight 1 lets the title take all the space that the value and arrow
        // leave.
        addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueTv = new TextView(context);
        valueTv.setTextColor(getResources().getColor(R.color.color_font_gray));
        // Single line keeps a long value from making the row taller.
        valueTv.setSingleLine(true);
        addView(valueTv);
        TextView arrowTv = new TextView(context);
        arrowTv.setText(" >");
        arrowTv.setTextColor(getResources().getColor(R.color.gray));
        addView(arrowTv);
    }

    /** The value shown on the right. */
    public void setText(String value) {
        valueTv.setText(value);
    }

    public String getText() {
        return valueTv.getText().toString();
    }
}
