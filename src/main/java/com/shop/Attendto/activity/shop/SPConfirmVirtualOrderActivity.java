/*
 * Prices and places an order whose receiver is a mobile number typed into the phone field, which
 * is prefilled with the login user's mobile. putReceiver sends the trimmed number, and
 * checkReceiver lets submit go on only when SPUtils accepts it. showOrder hides the coupon, points
 * and promotion rows whose amounts are zero.
 */
package com.shop.Attendto.activity.shop;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.utils.SPUtils;

import android.view.View;

/**
 * Confirms an order of a virtual good: the mobile its redemption code goes to instead of an
 * address, with the rows every order has.
 */
public class SPConfirmVirtualOrderActivity extends SPConfirmOrderBaseActivity {

    @BindView(R.id.confirm_rl)
    RelativeLayout confirmRl;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.order_discount_rl)
    RelativeLayout orderDiscountRl;
    @BindView(R.id.coupon_deduction_rl)
    RelativeLayout couponDeductionRl;
    @BindView(R.id.score_deduction_rl)
    RelativeLayout scoreDeductionRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "确认订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_virtual_order);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initData() {
        super.initData();
        // Filled before loadPrice, so the first price request already carries a mobile.
        phoneEt.setText(SPMobileApplication.getInstance().getLoginUser().getMobile());
        loadPrice();
    }

    @Override
    void putReceiver(RequestParams params) {
        // Pricing sends the trimmed text unchecked; only submit validates it.
        params.put("mobile", phoneEt.getText().toString().trim());
    }

    @Override
    boolean checkReceiver() {
        if (!SPUtils.isPhoneLegal(phoneEt.getText().toString().trim())) {
            showToast(getString(R.string.register_error_phone_format_error));
            return false;
        }
        return true;
    }

    @Override
    void showOrder(SPOrder order) {
        // Amounts are parsed as numbers, so "0.00" hides its row.
        couponDeductionRl.setVisibility(Double.parseDouble(order.getCouponPrice()) > 0 ? View.VISIBLE : View.GONE);
        scoreDeductionRl.setVisibility(Double.parseDouble(order.getIntegralMoney()) > 0 ? View.VISIBLE : View.GONE);
        orderDiscountRl.setVisibility(Double.parseDouble(order.getOrderPromAmount()) > 0 ? View.VISIBLE : View.GONE);
    }
}
