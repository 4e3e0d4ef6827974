/*
 * Shows one virtual order: it loads the order by the ID passed in the intent, fills the detail
 * fields, lists redemption codes and products, and builds a row of action buttons from the order's
 * button flags. refreshData fetches the order into mOrder, and on success refreshView redraws
 * everything from it; the button handlers and dialog callbacks then read mOrder. Pay, cancel and
 * comment results arrive as broadcasts that OrderChangeReceiver turns into another refreshData,
 * while confirm-receive reloads directly. The receiver is registered in onCreate and unregistered
 * in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPOrderBaseActivity;
import com.shop.Attendto.activity.common.SPPayListActivity;
import com.shop.Attendto.activity.shop.SPCommentOrderActivity;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.adapter.SPVirtualOrderDetailAdapter;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.OrderButtonModel;
import com.shop.Attendto.model.SPCommentData;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.model.order.SPVrOrder;
import com.shop.Attendto.utils.SPConfirmDialog;
import com.shop.Attendto.utils.SPServerUtils;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.NoScrollListView;
import com.shop.Attendto.widget.SPDrawableTextView;
import com.melvomex.tpshop.utils.SPStringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 虚拟订单详情界面
 */

public class SPVirtualOrderDetailActivity extends SPOrderBaseActivity implements SPConfirmDialog.ConfirmDialogListener, SPVirtualOrderDetailAdapter.OnProductClickListener, View.OnClickListener {

    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.product_list_layout)
    NoScrollListView mProductList;
    @BindView(R.id.call_phone_tv)
    SPDrawableTextView callPhoneTv;
    @BindView(R.id.order_button_gallery_layout)
    LinearLayout mButtonGallery;
    @BindView(R.id.virtual_order_detail_rl)
    RelativeLayout virtualOrderDetailRl;
    @BindView(R.id.order_sn_tv)
    TextView orderSnTv;
    @BindView(R.id.add_time_tv)
    TextView addTimeTv;
    @BindView(R.id.pay_type_tv)
    TextView payTypeTv;
    @BindView(R.id.user_note_tv)
    TextView userNoteTv;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.vr_code_ll)
    LinearLayout vrCodeLl;
    @BindView(R.id.order_fee_tv)
    TextView orderFeeTv;
    @BindView(R.id.amount_fee_tv)
    TextView amountFeeTv;

    /**
     * Last order returned by the server, null until the first successful load; the action buttons
     * that read it are only built by refreshView after it is set.
     */
    private SPOrder mOrder;
    /**
     * ID from the "orderId" intent extra; every reload sends it, and commentProduct puts it into
     * the comment data.
     */
    private String mOrderId;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private OrderChangeReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.title_detail));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_order_detail);
        ButterKnife.bind(this);
        // The filter must list every action OrderChangeReceiver checks; an action checked there
        // but missing here is never delivered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_change");
        filter.addAction("cancel_change");
        filter.addAction("comment_change");
        mReceiver = new OrderChangeReceiver();
        registerReceiver(mReceiver, filter);
        super.init();
    }

    @Override
    public void initSubViews() {
        mOrderId = getIntent().getStringExtra("orderId");
        // The detail area stays hidden until a load succeeds, so an empty layout is never shown.
        virtualOrderDetailRl.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        callPhoneTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * 重新加载界面
     */
    public void refreshData() {
        // Both callbacks hide the loading toast. On success a null response leaves the screen as
        // it was; on failure the detail area is hidden and the server message is shown.
        showLoadingSmallToast();
        SPPersonRequest.getVirtualOrderDetail(mOrderId, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                mOrder = (SPOrder) response;
                if (mOrder != null) {
                    refreshView();
                    virtualOrderDetailRl.setVisibility(View.VISIBLE);
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
                virtualOrderDetailRl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 刷新界面
     */
    @SuppressLint("SetTextI18n")
    public void refreshView() {
        // The code container is cleared before rows are added, so a reload does not append a
        // second copy of each code; with no codes it is hidden.
        if (mOrder.getVrOrders() != null && mOrder.getVrOrders().size() > 0) {
            vrCodeLl.removeAllViews();
            vrCodeLl.setVisibility(View.VISIBLE);
            for (SPVrOrder vrOrder : mOrder.getVrOrders()) {
                // Inflated with a null parent, so the row takes default layout params when addView
                // attaches it.
                View exchangeCodeView = LayoutInflater.from(this).inflate(R.layout.virtual_exchange_code_view, null);
                TextView exchangeCodeTv = exchangeCodeView.findViewById(R.id.exchange_code_tv);
                TextView exchangeStatusTv = exchangeCodeView.findViewById(R.id.exchange_status_tv);
                exchangeCodeTv.setText(vrOrder.getCode());
                // State "0" (unused) and "2" (expired) show the valid-until time, and "1" (used)
                // shows the use time; both are strings of seconds parsed with Long.valueOf and
                // formatted by getDate. Any other state leaves the status text as inflated.
                switch (vrOrder.getState()) {
                    case "0":
                        exchangeStatusTv.setText("未使用,有效期至" + getDate(Long.valueOf(vrOrder.getInDate())));
                        break;
                    case "1":
                        exchangeStatusTv.setText("已使用,使用时间" + getDate(Long.valueOf(vrOrder.getUseTime())));
                        break;
                    case "2":
                        exchangeStatusTv.setText("已过期,有效期至" + getDate(Long.valueOf(vrOrder.getInDate())));
                        break;
                }
                vrCodeLl.addView(exchangeCodeView);
            }
        } else {
            vrCodeLl.setVisibility(View.GONE);
        }

        orderStatusTv.setText(mOrder.getOrderStatusDetail());
        orderSnTv.setText(mOrder.getOrderSn());
        phoneNumberTv.setText(mOrder.getMobile());
        // An empty pay name or note shows "无", and an empty amount shows "0.00" after the yuan
        // sign, so an empty total becomes "¥0.00".
        String payName = SPStringUtils.isEmpty(mOrder.getPayName()) ? "无" : mOrder.getPayName();
        payTypeTv.setText(payName);
        String userNote = SPStringUtils.isEmpty(mOrder.getUserNote()) ? "无" : mOrder.getUserNote();
        userNoteTv.setText(userNote);
        String totalAmount = SPStringUtils.isEmpty(mOrder.getTotalAmount()) ? "0.00" : mOrder.getTotalAmount();
        orderFeeTv.setText("¥" + totalAmount);
        String orderAmount = SPStringUtils.isEmpty(mOrder.getOrderAmount()) ? "0.00" : mOrder.getOrderAmount();
        amountFeeTv.setText("¥" + orderAmount);
        // Without an add time, the field keeps whatever text it already had.
        if (!SPStringUtils.isEmpty(mOrder.getAddTime())) {
            String buyTime = SPUtils.convertFullTimeFromPhpTime(Long.valueOf(mOrder.getAddTime()));
            addTimeTv.setText(buyTime);
        }
        // The buttons are rebuilt on every refresh from the order's current flags.
        List<OrderButtonModel> buttonModels = getOrderButtonModelByOrder(mOrder);
        buildProductButtonGallery(mButtonGallery, buttonModels);
        List<SPProduct> products = mOrder.getProducts();
        // A null product list leaves any earlier adapter in place.
        if (products != null) {
            mProductList.setAdapter(new SPVirtualOrderDetailAdapter(this, mOrder, products, this));
        }
    }

    @SuppressLint("SimpleDateFormat")
    public String getDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(time * 1000));
    }

    @Override
    public void onClick(View v) {
        // Dials the service number only when it is set and some app can handle ACTION_DIAL. With a
        // number but no dialer nothing happens; with no number a toast says so.
        if (v.getId() == R.id.call_phone_tv) {
            if (!SPStringUtils.isEmpty(SPServerUtils.getServicePhone())) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + SPServerUtils.getServicePhone()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else {
                showToast("暂无客服电话");
            }
        }
    }

    /**
     * 根据订单状态生成按钮列表
     */
    public List<OrderButtonModel> getOrderButtonModelByOrder(SPOrder order) {
        // Button order is fixed: pay (667), cancel (666), confirm receipt (668), cancel details
        // (702), then contact service (701), which is always added last. Cancel shows for flag 1
        // or 2 and is the only button without highlighting. For example, payBtn 1, cancelBtn 2 and
        // all other flags 0 give pay, cancel and contact service.
        List<OrderButtonModel> buttons = new ArrayList<>();
        if (order.getPayBtn() == 1) {
            buttons.add(new OrderButtonModel("支付", 667, true));
        }
        if (order.getCancelBtn() == 1 || order.getCancelBtn() == 2) {
            buttons.add(new OrderButtonModel("取消订单", 666, false));
        }
        if (order.getReceiveBtn() == 1) {
            buttons.add(new OrderButtonModel("确认收货", 668, true));
        }
        if (order.getCancelInfoBtn() == 1) {
            buttons.add(new OrderButtonModel("取消详情", 702, true));
        }
        buttons.add(new OrderButtonModel("联系客服", 701, true));
        return buttons;
    }

    /**
     * 构建订单项按钮列表
     */
    private void buildProductButtonGallery(LinearLayout gallery, List<OrderButtonModel> buttonModels) {
        // Clearing first keeps a refresh from stacking a second set of buttons.
        gallery.removeAllViews();
        if (buttonModels != null) {
            for (int i = 0; i < buttonModels.size(); i++) {
                OrderButtonModel buttonModel = buttonModels.get(i);
                // Inflated against the gallery without attaching, so the item gets the gallery's
                // layout params and the addView below attaches it exactly once.
                View view = LayoutInflater.from(this).inflate(R.layout.order_button_gallery_item, gallery, false);
                TextView textView = view.findViewById(R.id.id_index_gallery_item_button);
                textView.setText(buttonModel.getText());
                // The code stored as the tag is what orderButtonClickListener switches on.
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
     * 订单状态按钮点击监听事件
     */
    public View.OnClickListener orderButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only views with the gallery item ID are handled. The tag is parsed back into the
            // code set in buildProductButtonGallery, and a code with no case does nothing.
            if (v.getId() == R.id.id_index_gallery_item_button) {
                int tag = Integer.valueOf(v.getTag().toString());
                switch (tag) {
                    case 667:
                        // Before the pay list opens with the order attached, fellBack 1 and the
                        // order ID are recorded on the application object.
                        SPMobileApplication.getInstance().fellBack = 1;
                        SPMobileApplication.getInstance().orderId = mOrder.getOrderId();
                        Intent payIntent = new Intent(SPVirtualOrderDetailActivity.this, SPPayListActivity.class);
                        payIntent.putExtra("order", mOrder);
                        startActivity(payIntent);
                        break;
                    case 666:
                        cancelOrder();
                        break;
                    case 668:
                        confirmReceive();
                        break;
                    case 701:
                        connectCustomer();
                        break;
                    case 702:
                        cancelInfo(mOrder);
                        break;
                }
            }
        }
    };

    /**
     * 取消订单, 已支付的订单进入退款界面
     */
    public void cancelOrder() {
        // A paid order (payStatus 1) goes straight to the refund screen without a dialog.
        // Otherwise a confirmation dialog opens, and its OK comes back to clickOk with action 666.
        if (mOrder.getPayStatus() == 1) {
            Intent refundIntent = new Intent(this, SPRefundOrderActivity.class);
            refundIntent.putExtra("order", mOrder);
            startActivity(refundIntent);
        } else {
            showConfirmDialog("确定取消订单?", "订单提醒", this, 666);
        }

    }

    /**
     * 点击确认收货的功能
     */
    public void confirmReceive() {
        // The dialog's OK reaches clickOk with action 668.
        showConfirmDialog("确定收货?", "订单提醒", this, 668);
    }

    /**
     * 点击Dialog底部按钮的回调方法
     *
     * @param actionType 对话框的操作类型
     */
    @Override
    public void clickOk(int actionType) {
        // The action codes match those passed to showConfirmDialog; any other code is ignored.
        if (actionType == 666) //取消订单
        {
            showLoadingSmallToast();
            // This is the three-argument cancelOrder that sends the request, not the no-argument
            // method above.
            cancelOrder(mOrder.getOrderId(),
                    new SPSuccessListener() {
                        @Override
                        public void onResponse(String msg, Object response) {
                            hideLoadingSmallToast();
                            showSuccessToast(msg);
                            // This activity's own receiver also catches cancel_change, and that is
                            // what reloads the order after a cancel.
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
            confirmOrder(mOrder.getOrderId(),
                    new SPSuccessListener() {
                        @Override
                        public void onResponse(String msg, Object response) {
                            hideLoadingSmallToast();
                            showSuccessToast(msg);
                            // receive_change is not in this activity's filter, so the refreshData
                            // that follows is what reloads this screen.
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

    /**
     * 评价
     *
     * @param product 订单商品
     */
    @Override
    public void commentProduct(SPProduct product) {
        // The comment data takes the order ID from the intent extra and the promotion type from
        // the loaded order.
        SPCommentData commentData = new SPCommentData();
        commentData.setRecId(product.getRecId());
        commentData.setGoodsId(product.getGoodsId());
        commentData.setOrderId(mOrderId);
        commentData.setGoodsName(product.getGoodsName());
        commentData.setPromType(mOrder.getPromType());
        Intent intent = new Intent(this, SPCommentOrderActivity.class);
        intent.putExtra("comment", commentData);
        startActivity(intent);
    }

    @Override
    public void buyAgain(SPProduct product) {
        // Opens the product page for the same goods and item IDs.
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", product.getGoodsId());
        intent.putExtra("itemID", product.getItemId());
        startActivity(intent);
    }

    /**
     * 接收订单操作通知类
     */
    class OrderChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // These are the same three actions as the filter in onCreate; each one triggers a full
            // reload.
            if (intent.getAction().equals("pay_change") || intent.getAction().equals("cancel_change") || intent.getAction().equals("comment_change")) {
                refreshData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate; without this the destroyed activity
        // would leak it.
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
