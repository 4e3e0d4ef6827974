/*
 * Shows one Tag as a centred 13 sp label and mirrors the tag's checked flag into the view's
 * selected state, which the spec_item_selector background can draw.
 */
package com.shop.Attendto.widget.tagview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.shop.Attendto.R;

/**
 * A tag's title on a rounded background, red while the tag is checked.
 */
public class TagView extends TextView {

    private Tag tag;

    public TagView(Context context, Tag tag) {
        super(context);
        this.tag = tag;
        // Six dp, doubled at the sides: at density 2 that is 12 px above and below and 24 px left
        // and right.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
        setGravity(Gravity.CENTER);
        setTextSize(13);
        setTextColor(context.getResources().getColor(R.color.white));
        setBackgroundResource(R.drawable.spec_item_selector);
        setText(tag.getTitle());
        setChecked(tag.isChecked());
    }

    /**
     * Writes the flag into the shared Tag as well, so the list's listener sees the new state
     * through the tag.
     */
    public void setChecked(boolean checked) {
        tag.setChecked(checked);
        setSelected(checked);
    }
}
