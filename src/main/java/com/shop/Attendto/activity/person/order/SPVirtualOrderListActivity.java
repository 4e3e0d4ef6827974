/*
 * Shows the user's virtual orders in a paged, pull-to-refresh list filtered by one of four status
 * tabs, and acts on taps from the list's rows. Choosing a tab sets type and calls refreshData,
 * which reloads page 1. Scrolling calls loadMoreData, which appends the next page to orders and
 * gives the whole list to the adapter. The adapter is given mHandler, whose messages carry the
 * tapped order; the handler stores it in currentOrder before any confirmation dialog, so clickOk
 * later acts on that same order. A broadcast receiver registered in onCreate and removed in
 * onDestroy reloads the list when one of four order-change actions arrives.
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
import com.shop.Attendto.activity.common.SPOrderBaseActivity;
import com.shop.Attendto.activity.common.SPPayListActivity;
import com.shop.Attendto.adapter.ListDividerItemDecoration;
import com.shop.Attendto.adapter.SPVirtualOrderListAdapter;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.utils.SPConfirmDialog;
import com.shop.Attendto.widget.swipetoloadlayout.OnLoadMoreListener;
import com.shop.Attendto.widget.swipetoloadlayout.OnRefreshListener;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SPVirtualOrderListActivity extends SPOrderBaseActivity
        implements SPConfirmDialog.ConfirmDialogListener,
        OnRefreshListener,
        OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.status_all_tv)
    TextView statusAllTv;
    @BindView(R.id.status_pay_tv)
    TextView statusPayTv;
    @BindView(R.id.status_paid_tv)
    TextView statusPaidTv;
    @BindView(R.id.status_finish_tv)
    TextView statusFinishTv;
    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;

    /**
     * Page number sent as "p", starting at 1; refreshData resets it to 1 and loadMoreData advances
     * it before each request.
     */
    private int mPageIndex = 1;
    private SPVirtualOrderListAdapter mAdapter;
    /**
     * Each refresh starts it empty and replaces it with the orders it returns; loadMoreData
     * appends to it.
     */
    private List<SPOrder> orders;
    /**
     * The order the last pay, cancel or confirm-receipt message was about; clickOk reads it after
     * the user confirms, so it must be set before the dialog opens.
     */
    private SPOrder currentOrder;
    private OrderChangeReceiver mReceiver;
    /**
     * Status filter sent as "type"; checkType sets it to an empty string for the all tab, or to
     * WAITPAY, PAYED or FINISH.
     */
    private String type;

    /**
     * Dispatches row actions by msg.what; every case except 701 casts msg.obj to the SPOrder of
     * the tapped row.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //联系客服
                case 701:
                    connectCustomer();
                    break;
                //点击去支付按钮
                case 667:
                    currentOrder = (SPOrder) msg.obj;
                    // Along with the intent extra, fellBack is set to 3 and the order id is stored
                    // on the application singleton before the payment list opens.
                    SPMobileApplication.getInstance().fellBack = 3;
                    //记录订单号
                    SPMobileApplication.getInstance().orderId = currentOrder.getOrderId();
                    Intent intent = new Intent(SPVirtualOrderListActivity.this, SPPayListActivity.class);
                    intent.putExtra("order", currentOrder);
                    startActivity(intent);
                    break;
                //查看取消信息
                case 702:
                    cancelInfo((SPOrder) msg.obj);
                    break;
                //点击确认收货按钮
                case 668:
                    // Stored first because confirmReceive only opens a dialog; the receipt request
                    // is sent later from clickOk under id 668.
                    currentOrder = (SPOrder) msg.obj;
                    confirmReceive();
                    break;
                //点击取消订单
                case 666:
                    // cancelOrder reads this to choose between the refund screen and the 666
                    // confirmation dialog.
                    currentOrder = (SPOrder) msg.obj;
                    cancelOrder();
                    break;
                //点击订单
                case 11:
                    Intent intentDetail = new Intent(SPVirtualOrderListActivity.this, SPVirtualOrderDetailActivity.class);
                    // Only the order id is passed, not the SPOrder itself.
                    intentDetail.putExtra("orderId", ((SPOrder) msg.obj).getOrderId());
                    startActivity(intentDetail);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "虚拟订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_order_list);
        ButterKnife.bind(this);
        // Registers for the four order-change actions, so changes made on other screens reload
        // this list; onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_change");
        filter.addAction("cancel_change");
        filter.addAction("receive_change");
        filter.addAction("comment_change");
        mReceiver = new OrderChangeReceiver();
        registerReceiver(mReceiver, filter);
        super.init();
    }

    @Override
    public void initSubViews() {
        View emptyView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        // The activity is passed as both the refresh and the load-more callback, which lead to
        // onRefresh and onLoadMore.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        Drawable drawable = this.getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawable));
        // Row taps reach this activity only through mHandler, so every row action is handled in
        // handleMessage.
        mAdapter = new SPVirtualOrderListAdapter(this, mHandler);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        statusAllTv.setOnClickListener(this);
        statusPayTv.setOnClickListener(this);
        statusPaidTv.setOnClickListener(this);
        statusFinishTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Opens on the all-orders tab, which also sends the first page request.
        checkType(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.status_all_tv:
                checkType(0);
                break;
            case R.id.status_pay_tv:
                checkType(1);
                break;
            case R.id.status_paid_tv:
                checkType(2);
                break;
            case R.id.status_finish_tv:
                checkType(3);
                break;
        }
    }

    /**
     * Maps a tab index to the type filter, colours the chosen tab red and the others with the
     * default font colour, then reloads from page 1; any index outside 0 to 3 falls back to the
     * all tab. For example, index 2 sets type to PAYED, turns statusPaidTv red, and refreshData
     * requests p=1 with type=PAYED.
     */
    private void checkType(int index) {
        switch (index) {
            case 0:
                type = "";
                statusAllTv.setTextColor(getResources().getColor(R.color.red));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPaidTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 1:
                type = "WAITPAY";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.red));
                statusPaidTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 2:
                type = "PAYED";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPaidTv.setTextColor(getResources().getColor(R.color.red));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 3:
                type = "FINISH";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPaidTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.red));
                break;
            default:
                type = "";
                statusAllTv.setTextColor(getResources().getColor(R.color.red));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPaidTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
        }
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

    /**
     * Starts a fresh first-page load for the current type and drops any appended pages: orders is
     * emptied before the request, and a non-empty list response replaces both orders and the
     * adapter data. A null, non-list or empty response shows the empty view instead, and a failure
     * only stops the spinner and shows the message.
     */
    private void refreshData() {
        mPageIndex = 1;
        orders = new ArrayList<>();
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", mPageIndex);
        showLoadingSmallToast();
        SPPersonRequest.getVirtualOrderList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String Msg, Object response) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    orders = (List<SPOrder>) response;
                    mAdapter.updateData(orders);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String Msg, int errorNo) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(Msg);
            }

        });
    }

    /**
     * Requests the page after the last one loaded and appends it. mPageIndex is advanced before
     * sending, so with page 1 shown the request carries p=2. On failure it steps back to 1, so the
     * next scroll asks for p=2 again; an empty or non-list response appends nothing and leaves it
     * at 2.
     */
    public void loadMoreData() {
        mPageIndex++;
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", mPageIndex);
        SPPersonRequest.getVirtualOrderList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String Msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    orders.addAll((List<SPOrder>) response);
                    mAdapter.updateData(orders);
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String Msg, int errorNo) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(Msg);
                mPageIndex--;
            }

        });
    }


    public void cancelOrder() {
        //已付款的订单走退款流程
        if (currentOrder.getPayStatus() == 1) {
            Intent intent = new Intent(this, SPRefundOrderActivity.class);
            intent.putExtra("order", currentOrder);
            startActivity(intent);
        } else {
            // Id 666 is what clickOk checks before sending the cancel request.
            this.showConfirmDialog("确定取消订单?", "订单提醒", this, 666);
        }
    }

    public void confirmReceive() {
        // Only asks for confirmation; the receipt request is sent from clickOk under id 668.
        this.showConfirmDialog("确定收货?", "订单提醒", this, 668);
    }


    /**
     * Runs the confirmed action on currentOrder: 666 cancels it and 668 confirms receipt, through
     * the overloads that take an order id and listeners, not the no-argument cancelOrder above. On
     * success it shows the server message and reloads page 1, so the order's new status appears.
     * On failure it shows the message and keeps the list as it is. Other ids do nothing.
     */
    @Override
    public void clickOk(int id) {
        if (id == 666) {
            showLoadingSmallToast();
            this.cancelOrder(currentOrder.getOrderId(), new SPSuccessListener() {

                @Override
                public void onResponse(String Msg, Object response) {
                    hideLoadingSmallToast();
                    showSuccessToast(Msg);
                    refreshData();
                }

            }, new SPFailureListener(this) {

                @Override
                public void onResponse(String Msg, int errorNo) {
                    hideLoadingSmallToast();
                    showFailedToast(Msg);
                }

            });
        } else if (id == 668) {
            showLoadingSmallToast();
            this.confirmOrder(currentOrder.getOrderId(), new SPSuccessListener() {

                @Override
                public void onResponse(String Msg, Object response) {
                    hideLoadingSmallToast();
                    showSuccessToast(Msg);
                    refreshData();
                }

            }, new SPFailureListener(this) {

                @Override
                public void onResponse(String Msg, int errorNo) {
                    hideLoadingSmallToast();
                    showFailedToast(Msg);
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
    }

    /**
     * An inner class so it can call refreshData on this activity; any of the four actions reloads
     * page 1 with the current filter.
     */
    class OrderChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the same four actions the IntentFilter was built with.
            if (intent.getAction().equals("pay_change") ||
                    intent.getAction().equals("cancel_change") ||
                    intent.getAction().equals("receive_change") ||
                    intent.getAction().equals("comment_change")
                    ) {
                refreshData();
            }
        }

    }
}
