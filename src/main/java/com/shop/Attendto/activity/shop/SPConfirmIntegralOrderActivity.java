package com.shop.Attendto.activity.shop;

import android.os.Bundle;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;

/**
 * Confirms a points-mall order of the "goodsID" and "goodsNum" extras. For now it opens with its
 * title; the order itself comes with the confirm-order and pay screens.
 */
public class SPConfirmIntegralOrderActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "确认积分订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_integral_order);
        super.init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }
}
