/*
 * Lays tags out left to right and starts a new line when the next one would pass the inner width,
 * keeping one tag checked. setTags turns each Tag into a TagView whose click handler re-checks
 * every child and then calls the listener. onMeasure and onLayout walk the children with the same
 * wrap rule, so the measured height matches where the children are placed.
 */
package com.shop.Attendto.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Tags laid out in lines, each line as full as it fits; one tag is checked at a time, and a tap
 * checks it and tells the listener.
 */
public class TagListView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    /**
     * May stay null; taps still move the check without it.
     */
    private OnTagClickListener listener;
    /**
     * Eight density-independent pixels, used both between tags on a line and between lines; at
     * density 2 this is 16 px.
     */
    private final int spacing;

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<Tag> tags) {
        removeAllViews();
        for (final Tag tag : tags) {
            final TagView tagView = new TagView(getContext(), tag);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares by identity, so only the tapped view ends checked, and tapping the
                    // checked one keeps it checked; each TagView also writes the flag into its
                    // Tag.
                    for (int i = 0; i < getChildCount(); i++) {
                        ((TagView) getChildAt(i)).setChecked(getChildAt(i) == tagView);
                    }
                    if (listener != null) {
                        listener.onTagClick(tagView, tag);
                    }
                }
            });
            addView(tagView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // AT_MOST caps a tag wider than the line at the inner width, while its height is left
            // unbounded.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // The x > 0 test keeps the first tag of a line on that line even when it is too wide.
            // With a width of 300, a spacing of 16 and three 120 px tags, the second tag ends at
            // 256, but the third would end at 392, so it starts a new line.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // x ends past a trailing gap, so it is where the next tag would start.
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // With no children this is just the vertical padding.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Must match the inner width in onMeasure, or tags would wrap at other places than were
        // measured.
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
