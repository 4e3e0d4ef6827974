package com.shop.Attendto.activity.shop;

import android.os.Bundle;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;

/**
 * Confirms a normal order: opened from the cart (its chosen rows) or by buy now with the
 * "goodsID", "itemID" and "goodsNum" extras. For now it opens with its title; the checkout work
 * adds the order.
 */
public class SPConfirmNormalOrderActivity extends SPBaseActivity {

    String goodsId;
    String itemId;
    int goodsNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "确认订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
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
        goodsId = getIntent().getStringExtra("goodsID");
        itemId = getIntent().getStringExtra("itemID");
        goodsNum = getIntent().getIntExtra("goodsNum", 1);
    }
}
