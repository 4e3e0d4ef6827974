/*
 * Sets the title before super.onCreate, binds the views with ButterKnife after setContentView,
 * then runs init. initEvent wires check_order_tv, and initData writes the amount from the money
 * extra with its price part in red.
 */
package com.shop.Attendto.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.person.distribution.SPDistributionCenterNewActivity;
import com.shop.Attendto.fragment.Distribution.SPMyAccountFragment;

/**
 * Shown after a top-up of the balance was paid, with its amount (extra "money"). check_order_tv
 * goes back to where the top-up began, the account screen, showing the recharge records.
 */
public class SPRechargeCompletedActivity extends SPBaseActivity {

    @BindView(R.id.pay_money_tv)
    TextView payMoneyTv;
    @BindView(R.id.check_order_tv)
    TextView checkOrderTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "充值成功");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_completed);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
        checkOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new account screen in place of the one below, on its recharge records.
                Intent intent = new Intent(SPRechargeCompletedActivity.this, SPDistributionCenterNewActivity.class);
                // Opens the distribution center on its account page, and the extra below asks that
                // page for its recharge records.
                intent.putExtras(SPDistributionCenterNewActivity.pageExtras(SPDistributionCenterNewActivity.PAGE_ACCOUNT));
                intent.putExtra(SPMyAccountFragment.KEY_RECHARGE_RECORDS, true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // This screen closes too, so back does not return to it.
                finish();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        String money = "充值金额:¥" + getIntent().getStringExtra("money");
        SpannableString span = new SpannableString(money);
        // Red starts at index 5, the currency sign, and runs to the end. For money 100 the text
        // has 9 characters, and 5 to 9 covers ¥100.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 5, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        payMoneyTv.setText(span);
    }
}
