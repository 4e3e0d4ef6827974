/*
 * Gives every cell of a RecyclerView grid a strip on its right and a strip below, and paints the
 * one divider drawable into both. getItemOffsets reserves the space and onDraw fills it, and both
 * take the strip sizes from the same drawable.
 */
package com.shop.Attendto.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable at the right and under each cell of a grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerGridItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    /** The divider's width, or its height when it has no width of its own. */
    private int width() {
        // A drawable with no intrinsic width, such as a plain color that reports -1, falls back to
        // its height, so a 1-pixel-high color still gives 1-pixel vertical strips.
        return divider.getIntrinsicWidth() > 0 ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each cell reserves width() on its right and the intrinsic height below, which is exactly
        // where onDraw paints.
        outRect.set(0, 0, width(), divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The bottom strip runs width() past the cell's right edge so it also fills the corner
            // under the vertical strip; with right 100 and width 2 it ends at 102.
            divider.setBounds(child.getLeft() - params.leftMargin, bottom, right + width(),
                    bottom + divider.getIntrinsicHeight());
            divider.draw(canvas);
            // The vertical strip stops at the cell's bottom; the bottom strip above already covers
            // the corner below it.
            divider.setBounds(right, child.getTop() - params.topMargin, right + width(), bottom);
            divider.draw(canvas);
        }
    }
}
