/*
 * Holds the order-building and pricing flow that both confirm screens share, leaving the receiver
 * to the subclass through putReceiver, checkReceiver and showOrder. params() assembles the goods,
 * coupon, points and balance fields and then the subclass's receiver fields. loadPrice sends them
 * for a price and fills the money rows, and submit sends the same fields plus note and invoice to
 * place the order. The coupon, note and invoice are kept in fields filled from picker results, and
 * toggling the points or balance switch reprices at once. A placed order replaces this screen with
 * the pay list or the pay result.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.activity.common.SPPayCompletedActivity;
import com.shop.Attendto.activity.common.SPPayListActivity;
import com.shop.Attendto.activity.common.SPTextAreaViewActivity;
import com.shop.Attendto.activity.person.user.SPCouponListActivity;
import com.shop.Attendto.adapter.SPConfirmOrderProductAdapter;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.model.person.SPCoupon;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.widget.SPArrowRowView;
import com.shop.Attendto.widget.SwitchButton;

/**
 * What the two confirm-order screens share: the goods (buy now with the "goodsID", "itemID" and
 * "goodsNum" extras, with "prom_type" and "prom_id" for a promotion's good, else the cart's chosen
 * rows), the coupon, note, points, balance and invoice
 * rows, the money rows the server computes for those choices, and submitting, which opens the
 * pay list, or the pay result when points and balance paid it all.
 */
public abstract class SPConfirmOrderBaseActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Picker request codes; the subclasses use other numbers for their own pickers.
     */
    static final int REQUEST_COUPON = 101;
    static final int REQUEST_NOTE = 102;
    static final int REQUEST_INVOICE = 103;

    @BindView(R.id.product_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.order_coupon_view)
    SPArrowRowView orderCouponView;
    @BindView(R.id.order_message_view)
    SPArrowRowView orderMessageView;
    @BindView(R.id.order_invoice_view)
    SPArrowRowView orderInvoiceView;
    @BindView(R.id.order_point_tv)
    TextView pointTv;
    @BindView(R.id.order_point_sth)
    SwitchButton pointSth;
    @BindView(R.id.order_balance_tv)
    TextView balanceTv;
    @BindView(R.id.order_balance_sth)
    SwitchButton balanceSth;
    @BindView(R.id.order_prom_tv)
    TextView orderPromTv;
    @BindView(R.id.goods_fee_tv)
    TextView goodsFeeTv;
    @BindView(R.id.coupon_fee_tv)
    TextView couponFeeTv;
    @BindView(R.id.point_fee_tv)
    TextView pointFeeTv;
    @BindView(R.id.balance_fee_tv)
    TextView balanceFeeTv;
    @BindView(R.id.order_amount_tv)
    TextView orderAmountTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;

    private SPConfirmOrderProductAdapter productAdapter;
    private SPCoupon coupon;
    /**
     * The note and invoice fields start empty rather than null, so they can be sent before any
     * picker has answered.
     */
    private String userNote = "";
    private String invoiceTitle = "";
    private String taxpayer = "";
    /** The goods' price of the last priced order, which the coupons must reach. */
    private String goodsPrice;

    /** The address, pick-up point or mobile params of this kind of order. */
    abstract void putReceiver(RequestParams params);

    /** Refuses to submit while the receiver is not complete, saying why. */
    abstract boolean checkReceiver();

    /** Shows the rows this kind of order adds for the priced order. */
    abstract void showOrder(SPOrder order);

    @Override
    public void initSubViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new SPConfirmOrderProductAdapter(this);
        mRecyclerView.setAdapter(productAdapter);
    }

    @Override
    public void initEvent() {
        orderCouponView.setOnClickListener(this);
        orderMessageView.setOnClickListener(this);
        orderInvoiceView.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        // One listener serves both switches: any toggle asks the server for a new price with the
        // new flags.
        CompoundButton.OnCheckedChangeListener reprice = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loadPrice();
            }
        };
        pointSth.setOnCheckedChangeListener(reprice);
        balanceSth.setOnCheckedChangeListener(reprice);
    }

    @Override
    public void initData() {
        // Needs a logged-in user, whose points and balance are shown as the amounts available.
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        pointTv.setText("使用积分 (可用" + user.getPayPoints() + ")");
        balanceTv.setText("使用余额 (可用¥" + user.getUserMoney() + ")");
        orderCouponView.setText("不使用优惠券");
        orderInvoiceView.setText("不开发票");
    }

    RequestParams params() {
        RequestParams params = new RequestParams();
        // A goodsID extra marks buy-now of a single good; without it no goods field is sent at
        // all.
        if (getIntent().getStringExtra("goodsID") != null) {
            params.put("goods_id", getIntent().getStringExtra("goodsID"));
            params.put("item_id", getIntent().getStringExtra("itemID"));
            // A missing goodsNum counts as 1.
            params.put("goods_num", getIntent().getIntExtra("goodsNum", 1));
            // Promotion fields are sent only when prom_type was put in the intent, as the
            // flash-sale screen does; prom_id is read as a string.
            if (getIntent().hasExtra("prom_type")) {
                params.put("prom_type", getIntent().getIntExtra("prom_type", 0));
                params.put("prom_id", getIntent().getStringExtra("prom_id"));
            }
        }
        if (coupon != null) {
            params.put("coupon_id", coupon.getCouponId());
        }
        // Both switches are sent as "1" or "0" on every request, so a switch turned off is sent
        // too.
        params.put("pay_points", pointSth.isChecked() ? "1" : "0");
        params.put("user_money", balanceSth.isChecked() ? "1" : "0");
        // Receiver fields come last, taken from the subclass's current choice.
        putReceiver(params);
        return params;
    }

    void loadPrice() {
        SPShopRequest.getOrderPrice(params(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                SPOrder order = (SPOrder) response;
                // Kept for the coupon list, which receives it when it opens; it stays null until
                // the first price arrives.
                goodsPrice = order.getGoodsPrice();
                // The product list is drawn from the priced order, not from the intent.
                productAdapter.updateData(order.getProducts());
                goodsFeeTv.setText("¥" + order.getGoodsPrice());
                couponFeeTv.setText("-¥" + order.getCouponPrice());
                pointFeeTv.setText("-¥" + order.getIntegralMoney());
                balanceFeeTv.setText("-¥" + order.getUserMoney());
                orderPromTv.setText("-¥" + order.getOrderPromAmount());
                orderAmountTv.setText("¥" + order.getOrderAmount());
                // The subclass rows are drawn after the shared ones.
                showOrder(order);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_coupon_view:
                startActivityForResult(new Intent(this, SPCouponListActivity.class).putExtra("goods_price", goodsPrice), REQUEST_COUPON);
                break;
            case R.id.order_message_view:
                startActivityForResult(new Intent(this, SPTextAreaViewActivity.class).putExtra("value", userNote), REQUEST_NOTE);
                break;
            case R.id.order_invoice_view:
                startActivityForResult(new Intent(this, SPOrderInvoiceActivity.class)
                        .putExtra("invoice_title", invoiceTitle).putExtra("taxpayer", taxpayer), REQUEST_INVOICE);
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is handled here; the subclass makes its own check, since its
        // pick-up picker returns another code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_COUPON) {
            // A new coupon changes the price; note and invoice do not, so only the coupon triggers
            // a reprice.
            coupon = (SPCoupon) data.getSerializableExtra("coupon");
            orderCouponView.setText(coupon.getName());
            loadPrice();
        } else if (requestCode == REQUEST_NOTE) {
            userNote = data.getStringExtra("value");
            orderMessageView.setText(userNote);
        } else if (requestCode == REQUEST_INVOICE) {
            invoiceTitle = data.getStringExtra("invoice_title");
            taxpayer = data.getStringExtra("taxpayer");
            // An empty title shows 不开发票 again.
            orderInvoiceView.setText(invoiceTitle.isEmpty() ? "不开发票" : invoiceTitle);
        }
    }

    private void submit() {
        // The receiver is checked before anything is sent, so an incomplete receiver never reaches
        // the server.
        if (!checkReceiver()) {
            return;
        }
        // Built fresh from the current choices: the same fields as the last price request, plus
        // note and invoice.
        RequestParams params = params();
        params.put("user_note", userNote);
        params.put("invoice_title", invoiceTitle);
        params.put("taxpayer", taxpayer);
        // The loading toast is hidden again in both callbacks.
        showLoadingSmallToast();
        SPShopRequest.submitOrder(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                SPOrder order = (SPOrder) response;
                // A store to pick up at marks a pickup order, as in the order lists.
                order.setLifting(order.getShopId() > 0);
                Intent intent = new Intent(SPConfirmOrderBaseActivity.this,
                        order.getPayStatus() == 1 ? SPPayCompletedActivity.class : SPPayListActivity.class);
                intent.putExtra("order", order);
                startActivity(intent);
                // This screen closes after an order is placed, so going back does not return to
                // it.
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
