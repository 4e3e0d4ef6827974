package com.shop.Attendto.activity.person.order;

import android.os.Bundle;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;

/**
 * My group-buy orders. For now it opens with its title; the group-buy work adds the orders.
 */
public class SPGroupOrderListActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "拼团订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_order_list);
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
