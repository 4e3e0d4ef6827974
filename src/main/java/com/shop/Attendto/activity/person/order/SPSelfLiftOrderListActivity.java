/*
 * Lists orders fetched page by page through SPPersonRequest.getSelfLiftOrderList, filtered by a
 * status tab, and turns row actions into cancel, pay, confirm-receipt, detail and after-sale
 * flows. A tab click or the intent's orderStatus goes through checkType, which sets the type
 * filter and tab colours and reloads from page 1. Row actions arrive on mHandler as message codes
 * with the order in obj; those needing confirmation keep the order in currentOrder, open a dialog
 * with the same code and finish in clickOk. A receiver registered in onCreate and removed in
 * onDestroy reloads the list on order-change broadcasts.
 */
package com.shop.Attendto.activity.person.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPCommonWebActivity;
import com.shop.Attendto.activity.common.SPOrderBaseActivity;
import com.shop.Attendto.activity.common.SPPayListActivity;
import com.shop.Attendto.adapter.ListDividerItemDecoration;
import com.shop.Attendto.adapter.SPNormalOrderListAdapter;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.utils.SPConfirmDialog;
import com.shop.Attendto.widget.swipetoloadlayout.OnLoadMoreListener;
import com.shop.Attendto.widget.swipetoloadlayout.OnRefreshListener;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SPSelfLiftOrderListActivity extends SPOrderBaseActivity implements
        SPConfirmDialog.ConfirmDialogListener,OnRefreshListener,
        OnLoadMoreListener,
        SPNormalOrderListAdapter.OnProductClickListener, View.OnClickListener {

    @BindView(R.id.status_all_tv)
    TextView statusAllTv;
    @BindView(R.id.status_pay_tv)
    TextView statusPayTv;
    @BindView(R.id.status_send_tv)
    TextView statusSendTv;
    @BindView(R.id.status_receive_tv)
    TextView statusReceiveTv;
    @BindView(R.id.status_finish_tv)
    TextView statusFinishTv;
    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    /**
     * Built in initSubViews with mHandler, so row actions come back to this activity as handler
     * messages.
     */
    private SPNormalOrderListAdapter adapter;
    /**
     * Replaced with a fresh list on every refresh and appended to by load-more; every page is kept
     * in this one list.
     */
    private List<SPOrder> orders;
    /**
     * Page number sent as "p"; refresh resets it to 1 and load-more advances it by one.
     */
    private int pageIndex;

    /**
     * Set by the handler from msg.obj before a confirm dialog opens, and read again by clickOk
     * when the user accepts.
     */
    private SPOrder currentOrder;

    /**
     * Status filter sent as "type"; the empty string lists all orders.
     */
    private String type;
    private OrderChangeReceiver mReceiver;
    /********************
     * HANDLER
     *********************/
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // msg.obj carries the row's SPOrder for every code except 701, which uses no order.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 666: {
                    // Kept so that cancelOrder and the later clickOk(666) both act on this order.
                    currentOrder = (SPOrder) msg.obj;
                    cancelOrder();
                }
                break;
                case 667: {
                    currentOrder = (SPOrder) msg.obj;
                    // fellBack is set to 3 and the order id is stored on the application singleton
                    // before the pay screen opens.
                    SPMobileApplication.getInstance().fellBack = 3;
                    SPMobileApplication.getInstance().orderId = currentOrder.getOrderId();
                    Intent payIntent = new Intent(SPSelfLiftOrderListActivity.this,
                            SPPayListActivity.class);
                    // An order with a positive shop id is marked as lifting before it is handed to
                    // the pay list.
                    if (currentOrder.getShopId() >0){
                        currentOrder.setLifting(true);
                    }
                    payIntent.putExtra("order", currentOrder);
                    startActivity(payIntent);
                }
                break;
                case 668: {
                    // Kept so that clickOk(668) can confirm receipt of this order after the
                    // dialog.
                    currentOrder = (SPOrder) msg.obj;
                    confirmReceive();
                }
                break;
                case 701: {
                    connectCustomer();
                }
                break;
                case 11: {
                    Intent intent = new Intent(SPSelfLiftOrderListActivity.this,
                            SPNormalOrderDetailActivity.class);
                    // Only the order id goes to the detail screen.
                    intent.putExtra("orderId", ((SPOrder) msg.obj).getOrderId());
                    startActivity(intent);
                }
                break;
                case 702: {
                    cancelInfo((SPOrder) msg.obj);
                }
                break;
                case 669: {
                    checkShipping((SPOrder) msg.obj);
                }
                break;
                default:
                    break;
            }
        }

        ;
    };

    /*************************
     * OVERRIDE
     ************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title must be set before super.onCreate, so that setContentView has it while building
        // the title bar.
        super.setCustomerTitle(true, true, "自提订单");
        // ButterKnife.bind below fills the @BindView fields; they stay null until then, so no code
        // may touch the tabs or list before it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_order_list);
        ButterKnife.bind(this);
        //注册广播
        IntentFilter filter = new IntentFilter();
        // These five actions are the ones OrderChangeReceiver reacts to; a new action must be
        // added both here and in its check.
        filter.addAction("pay_change");
        filter.addAction("cancel_change");
        filter.addAction("receive_change");
        filter.addAction("apply_change");
        filter.addAction("comment_change");
        mReceiver = new OrderChangeReceiver();
        registerReceiver(mReceiver, filter);

        // Runs after binding and receiver registration, so the views and receiver already exist.
        super.init();
    }
    @Override
    public void initSubViews() {
        View emptyView = findViewById(R.id.empty_layout);
        // The recycler switches to this view when showEmpty is called after an empty refresh.
        refreshRecyclerView.setEmptyView(emptyView);
        // Passing this twice makes the activity both the refresh and the load-more listener.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawable));
        adapter = new SPNormalOrderListAdapter(this, mHandler,this);
        refreshRecyclerView.setAdapter(adapter);

    }
    @Override
    public void initEvent() {

        // All five tabs share onClick, which tells them apart by view id.
        statusAllTv.setOnClickListener(this);
        statusPayTv.setOnClickListener(this);
        statusSendTv.setOnClickListener(this);
        statusReceiveTv.setOnClickListener(this);
        statusFinishTv.setOnClickListener(this);

    }

    @Override
    public void initData() {
        //状态
        int status = getIntent().getIntExtra("orderStatus", 0);
        // The receive tab is hidden and the send tab relabelled, so only four tabs show;
        // checkType(3) can then be reached only through an orderStatus extra of 3.
        statusReceiveTv.setVisibility(View.GONE);
        statusSendTv.setText("待自提");
        checkType(status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.status_all_tv:
                //全部
                checkType(0);
                break;

            case R.id.status_pay_tv:
                //待付款
                checkType(1);
                break;

            case R.id.status_send_tv:
                //待发货
                checkType(2);
                break;

            case R.id.status_receive_tv:
                //待收货
                checkType(3);
                break;

            case R.id.status_finish_tv:
                //已完成
                checkType(4);
                break;
            default:
                break;
        }
    }

    private void checkType(int orderStatus) {
        // Each case sets the type filter and paints the chosen tab red and the other four in the
        // default font colour; for example 2 gives type "WAITSEND" with only statusSendTv red. Any
        // value outside 0 to 4 behaves like 0.
        switch (orderStatus) {
            case 0:
                type = "";
                statusAllTv.setTextColor(getResources().getColor(R.color.red));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;

            case 1:
                type = "WAITPAY";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.red));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;

            case 2:
                type = "WAITSEND";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.red));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;

            case 3:
                type = "WAITRECEIVE";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.red));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;

            case 4:
                type = "FINISH";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.red));
                break;

            default:
                type = "";
                statusAllTv.setTextColor(getResources().getColor(R.color.red));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
        }

        // Every tab change starts again from page 1 with the new filter.
        refreshData();

    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    public void refreshData() {
        // Resetting the page and the list at once means a later load-more asks for page 2 of the
        // new filter.
        pageIndex = 1;
        orders = new ArrayList<>();
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", pageIndex);
        showLoadingSmallToast();
        SPPersonRequest.getSelfLiftOrderList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                // The spinner is stopped in both branches, whatever the response holds.
                refreshRecyclerView.setRefreshing(false);
                // An empty or non-list response shows the empty view and leaves orders empty.
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0){
                    orders = (List<SPOrder>) response;
                    // Button models are computed before the adapter gets the list, so rows draw
                    // with their buttons.
                    dealModel();
                    adapter.updateData(orders);
                    refreshRecyclerView.showData();
                }else{
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    /** Gives each order the buttons its state opens, as the rows show them. */
    private void dealModel() {
        // Runs over the whole list, so after a load-more the earlier pages are worked out again
        // too.
        for (SPOrder order : orders) {
            order.setButtonModels(SPNormalOrderListAdapter.orderButtons(order));
        }
    }

    public void loadMoreData() {
        // Incremented before the request; on failure it is decremented back so the next load-more
        // asks for the same page again.
        pageIndex++;
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", pageIndex);
        SPPersonRequest.getSelfLiftOrderList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                // An empty page only stops the loading indicator and leaves the list as it was.
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0){
                    // New orders are appended to the current list, which refreshData must have
                    // created first.
                    orders.addAll((List<SPOrder>) response);
                    dealModel();
                    adapter.updateData(orders);
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                pageIndex--;
            }
        });
    }

    public void confirmReceive() {
        // 668 comes back to clickOk when the user accepts, which then confirms receipt of
        // currentOrder.
        showConfirmDialog("确定收货?", "订单提醒", SPSelfLiftOrderListActivity.this, 668);
    }



    public void cancelOrder() {
        // When getPayStatus() is 1 the refund screen opens with the order instead of asking to
        // cancel it directly.
        if (currentOrder.getPayStatus() == 1){
            Intent refundIntent = new Intent(SPSelfLiftOrderListActivity.this,
                    SPRefundOrderActivity.class);
            refundIntent.putExtra("order", currentOrder);
            startActivity(refundIntent);
        }else{
            // Code 666 leads clickOk to send the cancel request for currentOrder.
            showConfirmDialog("确定取消订单?", "订单提醒", SPSelfLiftOrderListActivity.this, 666);
        }

    }

    @Override
    public void clickOk(int code) {
        // The code is the one passed to showConfirmDialog; 666 cancels and 668 confirms receipt,
        // and any other code does nothing.
        if (code == 666) {
            showLoadingSmallToast();
            cancelOrder(currentOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    // Reloads from page 1 so the changed order shows its new state.
                    refreshData();
                }
            }, new SPFailureListener(SPSelfLiftOrderListActivity.this) {
                @Override
                public void onResponse(String msg, int errorCode) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });
        } else if (code == 668) {
            showLoadingSmallToast();
            confirmOrder(currentOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    refreshData();
                }
            }, new SPFailureListener(SPSelfLiftOrderListActivity.this) {
                @Override
                public void onResponse(String msg, int errorCode) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });
        }
    }

    @Override
    public void applyReturn(SPProduct product) {
        //申请退货
        Intent intent = new Intent(this, SPApplyAfterSaleActivity.class);
        // The record id is turned into a String by appending it to an empty string.
        intent.putExtra("rec_id",product.getRecId()+"");
        startActivity(intent);
    }

    @Override
    public void checkReturn(SPProduct product) {
        //查看退货
        final String url = String.format(
                "https://www.shop.example/index.php?m=api&c=order&a=return_goods_info&id=%s",
                product.getReturnId());
        Intent intent = new Intent(SPSelfLiftOrderListActivity.this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "查看退款");
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the registerReceiver call in onCreate; without it Android reports the receiver as
        // leaked when the activity goes away.
        unregisterReceiver(mReceiver);
    }

    class OrderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any of the five registered actions reloads from page 1 with the current filter; the
            // check repeats the IntentFilter set in onCreate.
            if (intent.getAction().equals("pay_change")
                    || intent.getAction().equals("cancel_change")
                    || intent.getAction().equals("receive_change")
                    || intent.getAction().equals("apply_change")
                    || intent.getAction().equals("comment_change")) {
                refreshData();
            }
        }
    }


}
