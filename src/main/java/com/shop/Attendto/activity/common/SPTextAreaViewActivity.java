/*
 * Shows one text field pre-filled from the "value" extra, held to LIMIT characters by an input
 * filter, with a counter label that updates after each edit. onButtonClick returns the current
 * text as "value" with RESULT_OK and closes the screen. The title comes from the "title" extra and
 * falls back to 订单备注.
 */
package com.shop.Attendto.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;

/**
 * Edits a text of at most LIMIT characters, counting them as they are typed: the "value" extra
 * in, and "value" handed back by ok_btn.
 */
public class SPTextAreaViewActivity extends SPBaseActivity {

    /**
     * This sets both the input filter and the counter's denominator, so 37 typed characters read
     * "37/200".
     */
    private static final int LIMIT = 200;

    @BindView(R.id.value_et)
    EditText valueEt;
    @BindView(R.id.limit_tv)
    TextView limitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setCustomerTitle is called before super.onCreate, the order every screen here keeps. A
        // null title extra falls back to the default.
        String title = getIntent().getStringExtra("title");
        super.setCustomerTitle(true, true, title != null ? title : "订单备注");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_area_view);
        // Binding has to follow setContentView, since valueEt and limitTv are found in the
        // inflated layout.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // LengthFilter cuts typed or pasted text past LIMIT, so the counter stays at or below
        // 200/200.
        valueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LIMIT)});
    }

    @Override
    public void initEvent() {
        valueEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label counts the characters in the whole edited text, so "hello" shows
                // "5/200".
                limitTv.setText(s.length() + "/" + LIMIT);
            }
        });
    }

    @Override
    public void initData() {
        String value = getIntent().getStringExtra("value");
        // A missing extra becomes empty text, so the field never shows "null".
        valueEt.setText(value != null ? value : "");
    }

    /**
     * The text is handed back as typed: not trimmed, and possibly empty.
     */
    public void onButtonClick(View view) {
        setResult(RESULT_OK, new Intent().putExtra("value", valueEt.getText().toString()));
        finish();
    }
}
