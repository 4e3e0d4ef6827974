/*
 * Builds its keyword field and search button in code and gives both fixed ids. A button tap and
 * any editor action from the field both run search. search trims the text and passes it to the
 * listener only when something is left.
 */
package com.shop.Attendto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.Attendto.R;

/**
 * A search box: the keyword field and a search button; the keyboard's search key searches too.
 */
public class SPSearchView extends LinearLayout {

    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    private final EditText searchEt;
    private OnSearchListener listener;

    public SPSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        searchEt = new EditText(context);
        // A fixed id lets the platform save and restore the field's text along with the view
        // state.
        searchEt.setId(R.id.search_et);
        searchEt.setHint("搜索商品");
        searchEt.setSingleLine(true);
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchEt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView searchBtn = new TextView(context);
        searchBtn.setId(R.id.search_btn);
        searchBtn.setText("搜索");
        searchBtn.setPadding(20, 10, 20, 10);
        addView(searchBtn);
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action is consumed and searches, not only the search action the
                // field requests.
                search();
                return true;
            }
        });
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    private void search() {
        String keyword = searchEt.getText().toString().trim();
        // Blank input and a missing listener both do nothing; for example, "  " trims to empty and
        // is dropped.
        if (listener != null && keyword.length() > 0) {
            listener.onSearch(keyword);
        }
    }
}
