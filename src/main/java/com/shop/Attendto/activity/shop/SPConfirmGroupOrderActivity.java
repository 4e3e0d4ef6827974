/*
 * Prices and submits an unpaid group-buy order named by the "order_sn" extra. Every change goes
 * through loadPrice: the quantity buttons, the address, the coupon, and the points and balance
 * switches. loadPrice sends params() to the server, and on success showOrder redraws the good, the
 * address and all amounts from the reply. showOrder also stores goodsNum and goodsPrice, which
 * later clicks build on. submit reuses the same params() with the note added, so the order sent
 * matches the last one priced. The reply's pay status picks the next screen.
 */
package com.shop.Attendto.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.activity.common.SPPayCompletedActivity;
import com.shop.Attendto.activity.common.SPPayListActivity;
import com.shop.Attendto.activity.common.SPTextAreaViewActivity;
import com.shop.Attendto.activity.person.address.SPConsigneeAddressListActivity;
import com.shop.Attendto.activity.person.user.SPCouponListActivity;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.model.person.SPConsigneeAddress;
import com.shop.Attendto.model.person.SPCoupon;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.SPArrowRowView;
import com.shop.Attendto.widget.SwitchButton;

/**
 * 提交拼团订单: the unpaid group order of the "order_sn" extra, made by GroupOrderDialog or, with
 * "group_pay", opened from its detail to be paid (its quantity then stays). The address, the good
 * with its spec and quantity, coupon, note, points and balance, and the money the server computes
 * for those; submitting opens the pay list, or the pay result when points and balance paid it all.
 */
public class SPConfirmGroupOrderActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * These codes are compared in onActivityResult to tell which chooser returned.
     */
    static final int REQUEST_ADDRESS = 101;
    static final int REQUEST_COUPON = 102;
    static final int REQUEST_NOTE = 103;

    @BindView(R.id.confirm_rl)
    RelativeLayout confirmRl;
    @BindView(R.id.address_rl)
    RelativeLayout addressLayout;
    @BindView(R.id.address_consignee_rl)
    RelativeLayout addressRl;
    @BindView(R.id.address_consignee_tv)
    TextView addressTv;
    @BindView(R.id.order_consignee_tv)
    TextView mConsigneeTv;
    @BindView(R.id.order_address_tv)
    TextView mAddressTv;
    @BindView(R.id.good_img)
    ImageView goodImg;
    @BindView(R.id.good_name)
    TextView goodName;
    @BindView(R.id.spec_tv)
    TextView specTv;
    @BindView(R.id.good_price)
    TextView goodPrice;
    @BindView(R.id.count_rl)
    RelativeLayout countRl;
    @BindView(R.id.cart_minus_btn)
    Button minusBtn;
    @BindView(R.id.cart_count_et)
    EditText countEt;
    @BindView(R.id.cart_plus_btn)
    Button plusBtn;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.order_coupon_view)
    SPArrowRowView orderCouponView;
    @BindView(R.id.order_message_view)
    SPArrowRowView orderMessageView;
    @BindView(R.id.order_sn_tv)
    TextView orderSnTv;
    @BindView(R.id.goods_fee_tv)
    TextView goodsFeeTv;
    @BindView(R.id.shipping_fee_tv)
    TextView shippingFeeTv;
    @BindView(R.id.total_amount_tv)
    TextView totalAmountTv;
    @BindView(R.id.coupon_fee_tv)
    TextView couponFeeTv;
    @BindView(R.id.point_fee_tv)
    TextView pointFeeTv;
    @BindView(R.id.balance_fee_tv)
    TextView balanceFeeTv;
    @BindView(R.id.order_amount_tv)
    TextView orderAmountTv;
    @BindView(R.id.order_point_sth)
    SwitchButton pointSth;
    @BindView(R.id.order_balance_sth)
    SwitchButton balanceSth;
    @BindView(R.id.order_point_tv)
    TextView orderPointTv;
    @BindView(R.id.order_balance_tv)
    TextView orderBalanceTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.score_check_iv)
    ImageView scoreCheckIv;
    @BindView(R.id.order_sn_rl)
    RelativeLayout orderSnRl;
    @BindView(R.id.shop_money_rl)
    RelativeLayout shopMoneyRl;
    @BindView(R.id.delivery_money_rl)
    RelativeLayout deliveryMoneyRl;
    @BindView(R.id.all_money_rl)
    RelativeLayout allMoneyRl;
    @BindView(R.id.coupon_money_rl)
    RelativeLayout couponMoneyRl;
    @BindView(R.id.score_money_rl)
    RelativeLayout scoreMoneyRl;
    @BindView(R.id.cope_with_money_rl)
    RelativeLayout copeWithMoneyRl;

    /**
     * Null until the user picks one; while null, it is left out of both the pricing and the submit
     * request.
     */
    private SPConsigneeAddress address;
    private SPCoupon coupon;
    /**
     * Sent only when the order is submitted, so changing the note does not reprice the order.
     */
    private String userNote = "";
    /** The quantity of the order as last priced; 0 before it is. */
    private int goodsNum;
    /** The goods' price of the last priced order, which the coupons must reach. */
    private String goodsPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "提交拼团订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_group_order);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        orderSnTv.setText(getIntent().getStringExtra("order_sn"));
        // With "group_pay" the quantity row is hidden, so the quantity the order already has is
        // kept.
        countRl.setVisibility(getIntent().getBooleanExtra("group_pay", false) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initEvent() {
        addressLayout.setOnClickListener(this);
        minusBtn.setOnClickListener(this);
        plusBtn.setOnClickListener(this);
        orderCouponView.setOnClickListener(this);
        orderMessageView.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        // Both switches share one listener. It reprices at the current goodsNum, which is 0 before
        // the first reply, so goods_num is then left out and the order keeps its own quantity.
        CompoundButton.OnCheckedChangeListener reprice = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loadPrice(goodsNum);
            }
        };
        pointSth.setOnCheckedChangeListener(reprice);
        balanceSth.setOnCheckedChangeListener(reprice);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // The logged-in user's points and balance fill only the labels; the amounts actually used
        // come back from pricing.
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        orderPointTv.setText("使用积分 (可用" + user.getPayPoints() + ")");
        orderBalanceTv.setText("使用余额 (可用¥" + user.getUserMoney() + ")");
        orderCouponView.setText("不使用优惠券");
        // The first pricing passes 0, so the server's own quantity, address and prices fill the
        // screen.
        loadPrice(0);
    }

    /** The order's choices; a quantity of 0 keeps the order's. */
    private RequestParams params(int num) {
        RequestParams params = new RequestParams();
        params.put("order_sn", getIntent().getStringExtra("order_sn"));
        // Only a positive quantity is sent; for example loadPrice(0) omits goods_num, while
        // loadPrice(3) sends 3.
        if (num > 0) {
            params.put("goods_num", num);
        }
        if (address != null) {
            params.put("address_id", address.getAddressID());
        }
        if (coupon != null) {
            params.put("coupon_id", coupon.getCouponId());
        }
        // The switches are sent as the strings "1" and "0", meaning use or do not use points and
        // balance.
        params.put("pay_points", pointSth.isChecked() ? "1" : "0");
        params.put("user_money", balanceSth.isChecked() ? "1" : "0");
        return params;
    }

    /** Prices the order for quantity num; a refused quantity leaves the last one shown. */
    private void loadPrice(int num) {
        SPShopRequest.getGroupOrderPrice(params(num), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                showOrder((SPOrder) response);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showOrder(SPOrder order) {
        // Only the first product is read, because the group order shows a single good.
        SPProduct good = order.getProducts().get(0);
        Glide.with(this).load(SPUtils.getTotalUrl(good.getGoodsImg())).placeholder(R.drawable.icon_product_null).into(goodImg);
        goodName.setText(good.getGoodsName());
        specTv.setText(good.getSpecKeyName());
        goodPrice.setText("¥" + good.getGoodsPrice());
        // The quantity is taken from the server's reply, so the plus and minus buttons step from
        // the last accepted value rather than from what was typed.
        goodsNum = good.getGoodsNum();
        countEt.setText(String.valueOf(goodsNum));
        // Whether an address shows depends on the consignee the server returns, so an order that
        // already had an address shows it before the user picks one.
        boolean hasAddress = !SPStringUtils.isEmpty(order.getConsignee());
        addressRl.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        addressTv.setVisibility(hasAddress ? View.GONE : View.VISIBLE);
        mConsigneeTv.setText(order.getConsignee() + "  " + order.getMobile());
        mAddressTv.setText(order.getAddress());
        // Kept so the coupon list can be given the goods amount from the last pricing; it is null
        // before the first reply.
        goodsPrice = order.getGoodsPrice();
        goodsFeeTv.setText("¥" + order.getGoodsPrice());
        shippingFeeTv.setText("¥" + order.getShippingPrice());
        totalAmountTv.setText("¥" + order.getTotalAmount());
        couponFeeTv.setText("-¥" + order.getCouponPrice());
        pointFeeTv.setText("-¥" + order.getIntegralMoney());
        balanceFeeTv.setText("-¥" + order.getUserMoney());
        orderAmountTv.setText("¥" + order.getOrderAmount());
        // The amounts are parsed as numbers and the coupon and points rows show only above zero;
        // for example "0.00" hides the row.
        couponMoneyRl.setVisibility(Double.parseDouble(order.getCouponPrice()) > 0 ? View.VISIBLE : View.GONE);
        scoreMoneyRl.setVisibility(Double.parseDouble(order.getIntegralMoney()) > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_rl:
                startActivityForResult(new Intent(this, SPConsigneeAddressListActivity.class), REQUEST_ADDRESS);
                break;
            case R.id.cart_minus_btn:
                // The quantity never goes below 1: at 1 this sends no request.
                if (goodsNum > 1) {
                    loadPrice(goodsNum - 1);
                }
                break;
            case R.id.cart_plus_btn:
                // There is no local upper limit; the server's reply decides, and goodsNum changes
                // only when that reply succeeds.
                loadPrice(goodsNum + 1);
                break;
            case R.id.order_coupon_view:
                startActivityForResult(new Intent(this, SPCouponListActivity.class).putExtra("goods_price", goodsPrice), REQUEST_COUPON);
                break;
            case R.id.order_message_view:
                startActivityForResult(new Intent(this, SPTextAreaViewActivity.class).putExtra("value", userNote), REQUEST_NOTE);
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or an empty result leaves the current address, coupon and note as
        // they are.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ADDRESS) {
            address = (SPConsigneeAddress) data.getSerializableExtra(SPConsigneeAddressListActivity.KEY_ADDRESS);
            // Reprices at the current quantity so shipping and totals follow the new address.
            loadPrice(goodsNum);
        } else if (requestCode == REQUEST_COUPON) {
            // Reads the coupon the list returned and reprices, so the coupon amount and order
            // total update.
            coupon = (SPCoupon) data.getSerializableExtra("coupon");
            orderCouponView.setText(coupon.getName());
            loadPrice(goodsNum);
        } else if (requestCode == REQUEST_NOTE) {
            userNote = data.getStringExtra("value");
            orderMessageView.setText(userNote);
        }
    }

    private void submit() {
        // Uses the quantity last priced, so the order sent matches the amounts on screen. If
        // pricing never succeeded it is 0, and goods_num is left out.
        RequestParams params = params(goodsNum);
        params.put("user_note", userNote);
        showLoadingSmallToast();
        SPShopRequest.submitGroupOrder(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                SPOrder order = (SPOrder) response;
                Intent intent = new Intent(SPConfirmGroupOrderActivity.this,
                        order.getPayStatus() == 1 ? SPPayCompletedActivity.class : SPPayListActivity.class);
                intent.putExtra("order", order);
                startActivity(intent);
                // Closing here keeps Back from returning to an order that has already been
                // submitted.
                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }
}
