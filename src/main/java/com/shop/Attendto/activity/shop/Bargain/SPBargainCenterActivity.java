/*
 * Switches one content frame between two fragments: the bargain goods list, added at start, and
 * the user's bargains, added on the first tap of its tab. Tapping either tab recolours both
 * labels, red for the chosen one. It then shows the chosen fragment and hides the other in a
 * single transaction.
 */
package com.shop.Attendto.activity.shop.Bargain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.fragment.SPBarGainShopListFragment;
import com.shop.Attendto.fragment.SPMyBarGainFragment;

/**
 * The bargain centre (砍价): a tab of the goods to bargain by ranking and a tab of my bargains by
 * status; each tab's list is made the first time it is chosen.
 */
public class SPBargainCenterActivity extends SPBaseActivity implements View.OnClickListener {

    private TextView goodsTv;
    private TextView mineTv;
    /**
     * goodsFragment is added in initSubViews and never replaced; mineFragment stays null until the
     * user's tab is first tapped.
     */
    private Fragment goodsFragment;
    private Fragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "砍价");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargain_center);
        super.init();
    }

    @Override
    public void initSubViews() {
        goodsTv = findViewById(R.id.bargain_goods_tv);
        mineTv = findViewById(R.id.my_bargain_tv);
        goodsFragment = new SPBarGainShopListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.bargain_content_fl, goodsFragment).commit();
    }

    @Override
    public void initEvent() {
        goodsTv.setOnClickListener(this);
        mineTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        boolean mine = v.getId() == R.id.my_bargain_tv;
        goodsTv.setTextColor(getResources().getColor(mine ? R.color.color_font_666 : R.color.red_text_45));
        mineTv.setTextColor(getResources().getColor(mine ? R.color.red_text_45 : R.color.color_font_666));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // For example, the first tap on my bargains adds mineFragment and, in the same
        // transaction, shows it and hides the goods list. A tap on the goods tab before that finds
        // mineFragment null and commits an empty transaction, since the goods list is already
        // showing.
        if (mine && mineFragment == null) {
            mineFragment = new SPMyBarGainFragment();
            transaction.add(R.id.bargain_content_fl, mineFragment);
        }
        if (mineFragment != null) {
            transaction.show(mine ? mineFragment : goodsFragment).hide(mine ? goodsFragment : mineFragment);
        }
        transaction.commit();
    }
}
