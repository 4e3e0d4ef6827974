package com.shop.Attendto.activity.shop;

import android.os.Bundle;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;

/**
 * 提交拼团订单: the group order of the "order_sn" extra.
 */
public class SPConfirmGroupOrderActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "提交拼团订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_group_order);
        super.init();
    }

    @Override
    public void initSubViews() {
        ((TextView) findViewById(R.id.order_sn_tv)).setText(getIntent().getStringExtra("order_sn"));
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }
}
