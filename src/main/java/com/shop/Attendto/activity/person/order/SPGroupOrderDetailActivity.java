/*
 * Shows one group-buy order: it loads the order by the id passed in the launching intent, fills
 * address, fee and status views, and builds a row of action buttons from the order's flags. Each
 * button carries a numeric tag that orderButtonClickListener maps to an action. Cancel and
 * confirm-receipt go through a confirm dialog whose clickOk callback makes the request. Pay and
 * cancel changes arrive as broadcasts to an internal receiver, which reloads the order. mOrder and
 * teamFounder are shared by all these paths and change only after a successful load.
 */
package com.shop.Attendto.activity.person.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPOrderBaseActivity;
import com.shop.Attendto.activity.shop.SPCollageDetailActivity;
import com.shop.Attendto.activity.shop.SPConfirmGroupOrderActivity;
import com.shop.Attendto.activity.shop.SPGroupProductDetailActivity;
import com.shop.Attendto.adapter.SPGroupOrderDetailAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.OrderButtonModel;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.model.shop.SPTeamFounder;
import com.shop.Attendto.utils.SPConfirmDialog;
import com.shop.Attendto.utils.SPServerUtils;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.NoScrollListView;
import com.shop.Attendto.widget.SPDrawableTextView;
import com.melvomex.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SPGroupOrderDetailActivity extends SPOrderBaseActivity implements SPConfirmDialog.ConfirmDialogListener, View.OnClickListener, SPGroupOrderDetailAdapter.OnProductClickListener {
    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call.
     */
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.group_order_detail_rl)
    RelativeLayout groupOrderDetailRl;
    @BindView(R.id.call_phone_tv)
    SPDrawableTextView callPhoneTv;
    @BindView(R.id.order_consignee_tv)
    TextView consigneeTv;
    @BindView(R.id.order_address_txtv)
    TextView addressTv;
    @BindView(R.id.shipping_fee_tv)
    TextView shippingFeeTv;
    @BindView(R.id.order_address_arrow_img)
    ImageView orderAddressArrowImg;
    @BindView(R.id.product_list_layout)
    NoScrollListView mProductList;
    @BindView(R.id.order_sn_tv)
    TextView orderSnTv;
    @BindView(R.id.add_time_tv)
    TextView addTimeTv;
    @BindView(R.id.pay_type_tv)
    TextView payTypeTv;
    @BindView(R.id.user_note_tv)
    TextView userNoteTv;
    @BindView(R.id.coupon_fee_tv)
    TextView couponFeeTv;
    @BindView(R.id.point_fee_tv)
    TextView pointFeeTv;
    @BindView(R.id.balance_fee_tv)
    TextView balanceFeeTv;
    @BindView(R.id.prom_fee_tv)
    TextView promFeeTv;
    @BindView(R.id.amount_fee_tv)
    TextView amountFeeTv;
    @BindView(R.id.order_button_gallery_layout)
    LinearLayout mButtonGallery;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.check_group_tv)
    TextView checkGroupTv;
    @BindView(R.id.shipping_rl)
    RelativeLayout shippingRl;

    /**
     * Last order loaded successfully; null until the first successful response. refreshView and
     * the button actions read it without a null check.
     */
    private SPOrder mOrder;
    /**
     * Order id taken from the "orderId" intent extra and sent with every reload.
     */
    private String mOrderId;
    /**
     * Group founder data from the same response; it can stay null, so each use here checks it
     * first.
     */
    private SPTeamFounder teamFounder;

    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
     */
    private OrderChangeReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.title_detail));
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up the annotated views
        // inside it.
        setContentView(R.layout.activity_group_order_detail);
        ButterKnife.bind(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_change");
        filter.addAction("cancel_change");
        mReceiver = new OrderChangeReceiver();
        // Listens for "pay_change" and "cancel_change" only; other order broadcasts do not reach
        // this screen.
        registerReceiver(mReceiver, filter);
        super.init();
    }

    @Override
    public void initSubViews() {
        mOrderId = getIntent().getStringExtra("orderId");
        // The detail area stays hidden until a response with an order has been shown.
        groupOrderDetailRl.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        checkGroupTv.setOnClickListener(this);
        callPhoneTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * Reloads the order and reshows the screen; it is also the reaction to pay and cancel
     * broadcasts and to a confirmed receipt.
     */
    public void refreshData() {
        showLoadingSmallToast();
        SPPersonRequest.getGroupOrderDetail(mOrderId, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                try {
                    // The response entries are cast directly to model objects. An entry that is
                    // absent leaves the previous mOrder or teamFounder in place instead of
                    // clearing it.
                    JSONObject dataObj = (JSONObject) response;
                    if (dataObj.has("order"))
                        mOrder = (SPOrder) dataObj.get("order");
                    if (dataObj.has("teamFounder"))
                        teamFounder = (SPTeamFounder) dataObj.get("teamFounder");
                    if (null != mOrder) {
                        // refreshView runs inside this try, so an exception from it (for example a
                        // non-numeric add time in Long.valueOf) is caught here and the detail area
                        // is not made visible.
                        refreshView();
                        groupOrderDetailRl.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
                // A failed load hides the detail area even if an earlier load had shown it.
                groupOrderDetailRl.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void refreshView() {
        // Address and shipping rows are shown only when the order has a region. Consignee and
        // mobile are joined by two spaces, and region and address are joined with no separator.
        if (!SPStringUtils.isEmpty(mOrder.getAddressRegion())) {
            consigneeTv.setText(mOrder.getConsignee() + "  " + mOrder.getMobile());
            addressTv.setText(mOrder.getAddressRegion() + mOrder.getAddress());
            String shippingFee;
            if (SPStringUtils.isEmpty(mOrder.getShippingPrice())) {
                shippingFee = "0.00";
            } else {
                shippingFee = mOrder.getShippingPrice();
            }
            shippingFeeTv.setText("¥" + shippingFee);
            shippingRl.setVisibility(View.VISIBLE);
            addressTv.setVisibility(View.VISIBLE);
            // The arrow is always hidden on this screen, so the address row is shown but offers no
            // navigation.
            orderAddressArrowImg.setVisibility(View.GONE);
            addressRl.setVisibility(View.VISIBLE);
        } else {
            shippingRl.setVisibility(View.GONE);
            addressRl.setVisibility(View.GONE);
        }
        orderStatusTv.setText(mOrder.getOrderStatusDetail());

        orderSnTv.setText(mOrder.getOrderSn());

        if (!SPStringUtils.isEmpty(mOrder.getAddTime())) {
            // The add time is parsed as a long number before formatting; when the time is empty
            // the view keeps its previous text.
            String buyTime = SPUtils.convertFullTimeFromPhpTime(Long.valueOf(mOrder.getAddTime()));
            addTimeTv.setText(buyTime);
        }
        String payName;
        // Empty pay name and user note are replaced by a fixed placeholder text instead of a
        // blank.
        if (SPStringUtils.isEmpty(mOrder.getPayName())) {
            payName = "无";
        } else {
            payName = mOrder.getPayName();
        }
        payTypeTv.setText(payName);
        String userNote;
        if (SPStringUtils.isEmpty(mOrder.getUserNote())) {
            userNote = "无";
        } else {
            userNote = mOrder.getUserNote();
        }
        userNoteTv.setText(userNote);
        String couponPrice;
        // Each money field falls back to "0.00" when empty and gets a "¥" prefix, so an empty
        // coupon price shows "¥0.00".
        if (SPStringUtils.isEmpty(mOrder.getCouponPrice())) {
            couponPrice = "0.00";
        } else {
            couponPrice = mOrder.getCouponPrice();
        }
        couponFeeTv.setText("¥" + couponPrice);
        String integralMoney;
        if (SPStringUtils.isEmpty(mOrder.getIntegralMoney())) {
            integralMoney = "0.00";
        } else {
            integralMoney = mOrder.getIntegralMoney();
        }
        pointFeeTv.setText("¥" + integralMoney);
        String userMoney;
        if (SPStringUtils.isEmpty(mOrder.getUserMoney())) {
            userMoney = "0.00";
        } else {
            userMoney = mOrder.getUserMoney();
        }
        balanceFeeTv.setText("¥" + userMoney);
        String orderPromAmount;
        if (SPStringUtils.isEmpty(mOrder.getOrderPromAmount())) {
            orderPromAmount = "0.00";
        } else {
            orderPromAmount = mOrder.getOrderPromAmount();
        }
        promFeeTv.setText("¥" + orderPromAmount);
        String orderAmount;
        if (SPStringUtils.isEmpty(mOrder.getOrderAmount())) {
            orderAmount = "0.00";
        } else {
            orderAmount = mOrder.getOrderAmount();
        }
        amountFeeTv.setText("¥" + orderAmount);
        List<OrderButtonModel> buttonModels = getOrderButtonModelByOrder(mOrder);
        buildProductButtonGallery(mButtonGallery, buttonModels);
        List<SPProduct> products = mOrder.getProducts();
        // When the order has no product list the previous adapter, if any, stays in place.
        if (null != products) {
            mProductList.setAdapter(new SPGroupOrderDetailAdapter(this, teamFounder, products, this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_phone_tv:
                if (!SPStringUtils.isEmpty(SPServerUtils.getServicePhone())) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + SPServerUtils.getServicePhone()));
                    // The dial intent starts only when some app can handle it; otherwise the click
                    // does nothing.
                    if (callIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(callIntent);
                    }
                } else {
                    showToast("暂无客服电话");
                }
                break;
            case R.id.check_group_tv:
                Intent intent = new Intent(this, SPCollageDetailActivity.class);
                // Without founder data the collage detail screen opens with no "found_id" extra.
                if (null != teamFounder) {
                    intent.putExtra("found_id", teamFounder.getFoundId());
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Adds one button for each flag equal to 1, in the order pay, cancel, receive, shipping, and
     * then always adds customer service. For example, payBtn 1 and cancelBtn 1 with the other
     * flags 0 gives pay (667, light), cancel (666, not light), contact (701, light). The tags must
     * match the cases in orderButtonClickListener.
     */
    public List<OrderButtonModel> getOrderButtonModelByOrder(SPOrder order) {
        List<OrderButtonModel> buttons = new ArrayList<>();
        if (order.getPayBtn() == 1) {
            buttons.add(new OrderButtonModel("支付", 667, true));
        }
        if (order.getCancelBtn() == 1) {
            buttons.add(new OrderButtonModel("取消订单", 666, false));
        }
        if (order.getReceiveBtn() == 1) {
            buttons.add(new OrderButtonModel("确认收货", 668, true));
        }
        if (order.getShippingBtn() == 1) {
            buttons.add(new OrderButtonModel("查看物流", 669, true));
        }
        buttons.add(new OrderButtonModel("联系客服", 701, true));
        return buttons;
    }

    private void buildProductButtonGallery(LinearLayout gallery, List<OrderButtonModel> buttonModels) {
        // The gallery is cleared first so that each reload replaces the buttons instead of
        // appending another set.
        gallery.removeAllViews();
        if (buttonModels != null) {
            for (int i = 0; i < buttonModels.size(); i++) {
                OrderButtonModel buttonModel = buttonModels.get(i);
                // Inflated without attaching to the gallery, then added explicitly below.
                View view = LayoutInflater.from(this).inflate(R.layout.order_button_gallery_item, gallery, false);
                TextView textView = view.findViewById(R.id.id_index_gallery_item_button);
                textView.setText(buttonModel.getText());
                // The tag holds the action code that the click listener reads back.
                textView.setTag(buttonModel.getTag());
                if (buttonModel.isLight()) {
                    textView.setBackgroundResource(R.drawable.red_button_selector);
                    textView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    textView.setBackgroundResource(R.drawable.white_button_selector);
                    textView.setTextColor(getResources().getColor(R.color.black));
                }
                textView.setOnClickListener(orderButtonClickListener);
                gallery.addView(view);
            }
        }
    }

    /**
     * Turns a button's tag back into an int and runs the matching action; a tag with no case is
     * ignored. Pay opens the group order confirmation with "group_pay" set and the order number.
     */
    public View.OnClickListener orderButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.id_index_gallery_item_button) {
                int tag = Integer.valueOf(v.getTag().toString());
                switch (tag) {
                    case 701:
                        connectCustomer();
                        break;
                    case 666:
                        cancelOrder();
                        break;
                    case 667:
                        Intent payIntent = new Intent(SPGroupOrderDetailActivity.this, SPConfirmGroupOrderActivity.class);
                        payIntent.putExtra("group_pay", true);
                        payIntent.putExtra("order_sn", mOrder.getOrderSn());
                        startActivity(payIntent);
                        break;
                    case 669:
                        checkShipping(mOrder);
                        break;
                    case 668:
                        confirmReceive();
                        break;
                }
            }
        }
    };

    /**
     * Only opens the dialog; the request is made in clickOk when it is called with 668.
     */
    public void confirmReceive() {
        showConfirmDialog("确定收货?", "订单提醒", this, 668);
    }

    public void cancelOrder() {
        // Cancelling is offered only while the pay status is 0; otherwise the click has no effect.
        if (mOrder.getPayStatus() == 0) {
            showConfirmDialog("确定取消订单?", "订单提醒", this, 666);
        }
    }

    @Override
    public void clickOk(int actionType) {
        if (actionType == 666) {
            showLoadingSmallToast();
            cancelOrder(mOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    // This activity's own receiver listens for "cancel_change", so the broadcast
                    // also reloads this screen.
                    sendBroadcast(new Intent("cancel_change"));
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String msg, int errorCode) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });
        } else if (actionType == 668) {
            showLoadingSmallToast();
            confirmOrder(mOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    // "receive_change" is not in this activity's filter, so the reload is called
                    // directly here.
                    sendBroadcast(new Intent("receive_change"));
                    refreshData();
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

    @Override
    public void buyAgain(SPProduct product) {
        if (null != teamFounder) {
            Intent intent = new Intent(this, SPGroupProductDetailActivity.class);
            intent.putExtra("team_id", teamFounder.getTeamId());
            intent.putExtra("item_id", product.getItemId());
            startActivity(intent);
        }
    }

    class OrderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's actions as a check and reloads on either one.
            if (intent.getAction().equals("pay_change") || intent.getAction().equals("cancel_change")) {
                refreshData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(mReceiver);
    }
}
