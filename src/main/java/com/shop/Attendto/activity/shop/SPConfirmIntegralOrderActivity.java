/*
 * Confirms a points-mall purchase of the good and quantity in the "goodsID" and "goodsNum" extras;
 * the quantity defaults to 1. loadPrice sends params() to the server, which prices the order as a
 * points order. The reply fills the product list, the points used and the amounts. The reply runs
 * once at start, again after an address is chosen, and again when the balance switch is flipped.
 * The note and invoice are kept locally and sent only by submit. submit refuses to run until an
 * address has been picked.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.activity.common.SPPayCompletedActivity;
import com.shop.Attendto.activity.common.SPPayListActivity;
import com.shop.Attendto.activity.common.SPTextAreaViewActivity;
import com.shop.Attendto.activity.person.address.SPConsigneeAddressListActivity;
import com.shop.Attendto.adapter.SPConfirmOrderProductAdapter;
import com.shop.Attendto.common.SPMobileConstants;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.model.person.SPConsigneeAddress;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.widget.SPArrowRowView;
import com.shop.Attendto.widget.SwitchButton;

/**
 * Confirms a points-mall order of the "goodsID" and "goodsNum" extras: the delivery address, the
 * points held and the points it takes, the balance, a note and an invoice. The server spends the
 * points (refusing when they are not enough) and the rest is paid in the pay list.
 */
public class SPConfirmIntegralOrderActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Shares onActivityResult with SPConfirmOrderBaseActivity.REQUEST_NOTE and REQUEST_INVOICE, so
     * its value must not equal either of them.
     */
    static final int REQUEST_ADDRESS = 104;

    @BindView(R.id.confirm_rl)
    RelativeLayout confirmRl;
    @BindView(R.id.consignee_layout)
    RelativeLayout consigneeLayout;
    @BindView(R.id.order_consignee_tv)
    TextView mConsigneeTv;
    @BindView(R.id.order_address_rl)
    RelativeLayout orderAddressRl;
    @BindView(R.id.order_address_tv)
    TextView orderAddressTv;
    @BindView(R.id.consignee_address_tv)
    TextView mAddressTv;
    @BindView(R.id.product_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.has_point_tv)
    TextView hasPointTv;
    @BindView(R.id.order_prom_tv)
    TextView orderPromTv;
    @BindView(R.id.goods_fee_tv)
    TextView goodsFeeTv;
    @BindView(R.id.shipping_fee_tv)
    TextView shippingFeeTv;
    @BindView(R.id.balance_fee_tv)
    TextView balanceFeeTv;
    @BindView(R.id.total_amount_tv)
    TextView totalAmountTv;
    @BindView(R.id.order_balance_tv)
    TextView balanceTv;
    @BindView(R.id.order_balance_sth)
    SwitchButton balanceSth;
    @BindView(R.id.order_message_view)
    SPArrowRowView orderMessageView;
    @BindView(R.id.order_invoice_view)
    SPArrowRowView orderInvoiceView;
    @BindView(R.id.order_amount_tv)
    TextView orderAmountTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.buy_shop_num_tv)
    TextView buyShopNumTv;
    @BindView(R.id.order_discount_rl)
    RelativeLayout orderDiscountRl;

    private SPConfirmOrderProductAdapter productAdapter;
    /**
     * Null until the user picks one; while null, address_id is left out of pricing and submit does
     * not run.
     */
    private SPConsigneeAddress address;
    private String userNote = "";
    /**
     * An empty title means no invoice; the invoice row then reads "不开发票", and the empty strings
     * are still sent on submit.
     */
    private String invoiceTitle = "";
    private String taxpayer = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "确认积分订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_integral_order);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new SPConfirmOrderProductAdapter(this);
        mRecyclerView.setAdapter(productAdapter);
    }

    @Override
    public void initEvent() {
        consigneeLayout.setOnClickListener(this);
        orderMessageView.setOnClickListener(this);
        orderInvoiceView.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        balanceSth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loadPrice();
            }
        });
    }

    @Override
    public void initData() {
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        balanceTv.setText("使用余额 (可用¥" + user.getUserMoney() + ")");
        hasPointTv.setText("可用积分 " + user.getPayPoints());
        // A prompt stays in the consignee line until an address is returned from the address list.
        mConsigneeTv.setText("请选择收货地址");
        orderInvoiceView.setText("不开发票");
        // The first pricing runs with no address and the balance switch in its initial state.
        loadPrice();
    }

    private RequestParams params() {
        RequestParams params = new RequestParams();
        params.put("goods_id", getIntent().getStringExtra("goodsID"));
        // The quantity always comes from the intent, default 1, because this screen has no
        // quantity controls.
        params.put("goods_num", getIntent().getIntExtra("goodsNum", 1));
        // Marks the order as a points-mall order, so the server prices it with points.
        params.put("prom_type", SPMobileConstants.PROM_INTEGRAL);
        // Sent as "1" or "0"; flipping the switch reprices so the balance deduction and amount due
        // update.
        params.put("user_money", balanceSth.isChecked() ? "1" : "0");
        if (address != null) {
            params.put("address_id", address.getAddressID());
        }
        return params;
    }

    private void loadPrice() {
        SPShopRequest.getOrderPrice(params(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                SPOrder order = (SPOrder) response;
                productAdapter.updateData(order.getProducts());
                // The points held come from the logged-in user as stored in the app. The points
                // this order uses come from the reply, so both show side by side.
                SPUser user = SPMobileApplication.getInstance().getLoginUser();
                hasPointTv.setText("可用积分 " + user.getPayPoints() + "，本单使用 " + order.getPointsUsed() + " 积分");
                // The item count comes from the intent extra, not from the reply.
                buyShopNumTv.setText("共" + getIntent().getIntExtra("goodsNum", 1) + "件商品");
                goodsFeeTv.setText("¥" + order.getGoodsPrice());
                shippingFeeTv.setText("¥" + order.getShippingPrice());
                orderPromTv.setText("-¥" + order.getIntegralMoney());
                balanceFeeTv.setText("-¥" + order.getUserMoney());
                totalAmountTv.setText("¥" + order.getTotalAmount());
                orderAmountTv.setText("¥" + order.getOrderAmount());
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                // On failure the previous amounts stay on screen and only the server's message is
                // shown.
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consignee_layout:
                startActivityForResult(new Intent(this, SPConsigneeAddressListActivity.class), REQUEST_ADDRESS);
                break;
            case R.id.order_message_view:
                startActivityForResult(new Intent(this, SPTextAreaViewActivity.class).putExtra("value", userNote),
                        SPConfirmOrderBaseActivity.REQUEST_NOTE);
                break;
            case R.id.order_invoice_view:
                startActivityForResult(new Intent(this, SPOrderInvoiceActivity.class)
                        .putExtra("invoice_title", invoiceTitle).putExtra("taxpayer", taxpayer), SPConfirmOrderBaseActivity.REQUEST_INVOICE);
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ADDRESS) {
            address = (SPConsigneeAddress) data.getSerializableExtra(SPConsigneeAddressListActivity.KEY_ADDRESS);
            // The chosen address is shown from the returned object right away, then the order is
            // repriced for it.
            mConsigneeTv.setText(address.getConsignee() + "  " + address.getMobile());
            mAddressTv.setText(address.getAddress());
            loadPrice();
        } else if (requestCode == SPConfirmOrderBaseActivity.REQUEST_NOTE) {
            userNote = data.getStringExtra("value");
            orderMessageView.setText(userNote);
        } else if (requestCode == SPConfirmOrderBaseActivity.REQUEST_INVOICE) {
            invoiceTitle = data.getStringExtra("invoice_title");
            taxpayer = data.getStringExtra("taxpayer");
            // An empty returned title puts the "不开发票" label back on the invoice row.
            orderInvoiceView.setText(invoiceTitle.isEmpty() ? "不开发票" : invoiceTitle);
        }
    }

    /** Makes the order: the pay list pays the rest, or the pay result shows it paid in full. */
    private void submit() {
        // Submitting without an address shows a prompt and sends nothing.
        if (address == null) {
            showToast("请选择收货地址");
            return;
        }
        // Starts from the same params as pricing, so the goods, quantity, points type, balance
        // choice and address match the amounts on screen.
        RequestParams params = params();
        params.put("user_note", userNote);
        params.put("invoice_title", invoiceTitle);
        params.put("taxpayer", taxpayer);
        showLoadingSmallToast();
        SPShopRequest.submitOrder(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                SPOrder order = (SPOrder) response;
                Intent intent = new Intent(SPConfirmIntegralOrderActivity.this,
                        order.getPayStatus() == 1 ? SPPayCompletedActivity.class : SPPayListActivity.class);
                intent.putExtra("order", order);
                startActivity(intent);
                // Finishing keeps Back from returning to an order that has already been submitted.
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
