package com.shop.Attendto.activity.shop.Bargain;

import android.os.Bundle;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.fragment.SPBarGainShopListFragment;

/**
 * The bargain centre (砍价): the goods to bargain by ranking.
 */
public class SPBargainCenterActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "砍价");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargain_center);
        super.init();
    }

    @Override
    public void initSubViews() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.bargain_content_fl, new SPBarGainShopListFragment()).commit();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }
}
