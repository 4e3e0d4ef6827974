/*
 * Lays out views in a fixed-column grid as a vertical stack of horizontal row layouts. The column
 * count comes from the first mGridView styleable attribute, default 1. Each addChild call puts the
 * new view into the last row and creates that row when the previous one is full.
 */
package com.shop.Attendto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.shop.Attendto.R;

import java.util.ArrayList;
import java.util.List;

public class MGridView extends LinearLayout {

    private Context context;
    private int col;
    private int row;

    private List<View> viewList;

    public MGridView(Context context) {
        this(context, null);
    }

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewList = new ArrayList<>();
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.mGridView);
        col = array.getInteger(0,1);
        array.recycle();
    }

    public void addChild(View view) {
        viewList.add(view);
        int count = viewList.size();
        // Row count is ceil(count/col) and nCol is the new view's column. With col 3, the fourth
        // view gives row 2 and nCol 0; child index 1 does not exist yet, so a new row is created.
        row = (int) Math.ceil(count /(double)col);
        boolean newLine = false;
        int nCol = (count-1)%col;
        // Only the last row is touched; earlier rows are already full.
        for (int i=1;i<=row;i++){
            if (i==row){
                LinearLayout linearLayout = (LinearLayout) this.getChildAt(i-1);
                if (linearLayout==null){
                    newLine= true;
                    linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(HORIZONTAL);
                    LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                    // Weight 1 lets the rows share any leftover vertical space equally.
                    params.weight = 1;
                    linearLayout.setLayoutParams(params);
                }
                for (int j=0;j<col;j++){
                    // The inner loop adds the view once, when j reaches nCol, appending it after
                    // the row's existing views.
                    if (j==nCol){
                        linearLayout.addView(view);
                    }
                }
                if (newLine){
                    this.addView(linearLayout);
                }
            }
        }

    }
}
