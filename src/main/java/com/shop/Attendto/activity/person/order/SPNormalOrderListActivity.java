/*
 * Shows a paged list of orders filtered by one of five status tabs, and reloads page 1 when the
 * tab changes, the list is pulled down, a cancel or confirm-receipt request succeeds, or one of
 * five order-change broadcasts arrives. checkType sets the type filter and tab colours and then
 * calls refreshData, which replaces orders. loadMoreData appends the next page to it, and both
 * loaders give each order its buttons before handing the whole list to the adapter. Row actions
 * come back as messages on mHandler, which records the order in currentOrder; clickOk then sends
 * the request that matches the confirmed dialog code.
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

/**
 * 普通订单列表
 * 全部，待付款，待发货，待收货，已完成
 */
public class SPNormalOrderListActivity extends SPOrderBaseActivity implements SPConfirmDialog.ConfirmDialogListener,
        OnRefreshListener, OnLoadMoreListener, SPNormalOrderListAdapter.OnProductClickListener, View.OnClickListener {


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
     * Holds the pages received so far; each refresh starts it empty and replaces it with the orders
     * it returns, instead of appending.
     */
    private List<SPOrder> orders    ;

    private SPNormalOrderListAdapter mAdapter;
    /**
     * Status filter sent as the type parameter: an empty string for all orders, otherwise one of
     * the values set in checkType.
     */
    private String type;
    /**
     * Last page requested, counting from 1; refreshData resets it, loadMoreData advances it and
     * steps it back if that load fails.
     */
    private int pageIndex;
    /**
     * Order named by the last cancel, pay or confirm-receipt message; cancelOrder and clickOk read
     * it, so mHandler must set it before they run.
     */
    private SPOrder currentOrder;
    private OrderChangeReceiver mReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set before super.onCreate, so the base class has it when setContentView
        // builds the title bar.
        super.setCustomerTitle(true, true, "我的订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_order_list);
        ButterKnife.bind(this);

        // OrderChangeReceiver reloads the list on any of these actions, so changes broadcast from
        // other screens show up here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay_change");
        intentFilter.addAction("cancel_change");
        intentFilter.addAction("receive_change");
        intentFilter.addAction("apply_change");
        intentFilter.addAction("comment_change");
        mReceiver = new OrderChangeReceiver();
        registerReceiver(mReceiver, intentFilter);

        super.init();
    }

    @Override
    public void initSubViews() {
        // showEmpty displays this layout in place of the rows. init gets this activity as both
        // listeners, so pulling down calls onRefresh and loading more calls onLoadMore.
        View emptyView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        Drawable drawableDivider = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawableDivider));
        // mHandler is a field initializer, so it already exists here; the adapter gets it for row
        // actions and this activity as its product click listener for applyReturn and checkReturn.
        mAdapter = new SPNormalOrderListAdapter(this, mHandler, this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        statusAllTv.setOnClickListener(this);
        statusPayTv.setOnClickListener(this);
        statusSendTv.setOnClickListener(this);
        statusReceiveTv.setOnClickListener(this);
        statusFinishTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // orderStatus picks the starting tab with checkType's 0 to 4 numbering; a missing extra
        // gives 0, the all-orders tab.
        int orderStatus = getIntent().getIntExtra("orderStatus", 0);
        boolean isLifting = getIntent().getBooleanExtra("isLifting", false);
        // Hiding the awaiting-receipt tab only removes it from view; an orderStatus of 3 still
        // selects it and filters by it.
        if (isLifting) {
            statusReceiveTv.setVisibility(View.GONE);
        } else {
            statusReceiveTv.setVisibility(View.VISIBLE);
        }
        checkType(orderStatus);
    }




    @Override
    public void onClick(View v) {
        // Each tab passes its index to checkType, so this order must match the case numbering
        // there.
        switch (v.getId()) {
            case R.id.status_all_tv:
                checkType(0);
                break;
            case R.id.status_pay_tv:
                checkType(1);
                break;
            case R.id.status_send_tv:
                checkType(2);
                break;
            case R.id.status_receive_tv:
                checkType(3);
                break;
            case R.id.status_finish_tv:
                checkType(4);
                break;
            default:
                break;
        }
    }

    /*
              0 全部 1 待支付 2 待发货 3 待收货 4 已完成
             */
    private void checkType(int typeIndex) {
        // Each case sets the type sent to the server and colours only the chosen tab red; any
        // index outside 0 to 4 falls to default and acts like 0. Example: checkType(2) sets type
        // to WAITSEND, highlights statusSendTv, and refreshData then requests p=1 with
        // type=WAITSEND.
        switch (typeIndex) {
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
        // Every tab press reloads from page 1, including a press on the tab already chosen.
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
        // Resetting here means the next onLoadMore asks for page 2 of the current type.
        pageIndex = 1;
        orders = new ArrayList<>();
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", pageIndex);
        // The loading toast is hidden in both the success and the failure callback.
        showLoadingSmallToast();
        SPPersonRequest.getNormalOrderList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object object) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // Only a non-empty ArrayList counts as data; null, another type or an empty list
                // shows the empty view and leaves the adapter as it was.
                if (object != null && object instanceof ArrayList && ((ArrayList) object).size() > 0) {
                    orders = (List<SPOrder>) object;
                    // Buttons are set before updateData so the rows are drawn with them.
                    dealModel();
                    mAdapter.updateData(orders);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        },new SPFailureListener(this){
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
        // Runs over the whole list each time, so after a load-more the earlier pages get their
        // buttons again too.
        for (SPOrder order : orders) {
            order.setButtonModels(SPNormalOrderListAdapter.orderButtons(order));
        }
    }

    public void loadMoreData() {
        // The page advances before the request: with pages 1 and 2 shown, pageIndex goes from 2 to
        // 3 and p=3 is requested.
        pageIndex++;
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", pageIndex);
        SPPersonRequest.getNormalOrderList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object object) {
                refreshRecyclerView.setLoadingMore(false);
                if (object != null && object instanceof ArrayList && ((ArrayList) object).size() > 0) {
                    // The new page is appended to the list built by refreshData and the whole list
                    // goes to the adapter again; an empty or non-list result only stops the
                    // loading indicator.
                    orders.addAll((List<SPOrder>) object);
                    dealModel();
                    mAdapter.updateData(orders);
                }
            }
        },new SPFailureListener(this){
            @Override
            public void onResponse(String msg, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                // Undoes the increment so a retry asks for the same page: p=3 fails, pageIndex
                // returns to 2, and the next load-more requests 3 again.
                pageIndex --;
            }
        });
    }

    public void confirmReceive() {
        // Code 668 comes back through clickOk, which then confirms receipt of currentOrder.
        showConfirmDialog("确定收货?", "订单提醒", this, 668);
    }

    public void cancelOrder() {
        // An order with pay status 1 is not cancelled here: the whole order goes to
        // SPRefundOrderActivity and no dialog is shown. Other orders get a confirmation dialog
        // with code 666.
        if (currentOrder.getPayStatus() == 1) {
            Intent intent = new Intent(this, SPRefundOrderActivity.class);
            intent.putExtra("order", currentOrder);
            startActivity(intent);
        } else {
            showConfirmDialog("确定取消订单?", "订单提醒", this, 666);
        }
    }

    @Override
    public void clickOk(int code) {
        // These codes match the ones cancelOrder (666) and confirmReceive (668) pass to
        // showConfirmDialog, and any other code does nothing. Both requests act on currentOrder
        // and, on success, reload page 1 so the changed order shows its new state.
        if (code == 666) {
            showLoadingSmallToast();
            cancelOrder(currentOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object object) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    refreshData();
                }
            },new SPFailureListener(this){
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
                public void onResponse(String msg, Object object) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    refreshData();
                }
            },new SPFailureListener(this){
                @Override
                public void onResponse(String msg, int errorCode) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:  //详情
                    Intent intent = new Intent(SPNormalOrderListActivity.this, SPNormalOrderDetailActivity.class);
                    intent.putExtra("orderId", ((SPOrder) msg.obj).getOrderId());
                    startActivity(intent);
                    break;
                case 666:
                    // The cancel, pay and confirm-receipt cases store the order first, because
                    // cancelOrder, clickOk and the pay screen read currentOrder.
                    currentOrder = (SPOrder) msg.obj;
                    cancelOrder();
                    break;
                case 667:
                    currentOrder = (SPOrder) msg.obj;
                    // fellBack and orderId are kept on the SPMobileApplication instance, not
                    // passed in the intent, and are set before the pay screen opens.
                    SPMobileApplication.getInstance().fellBack = 3;
                    SPMobileApplication.getInstance().orderId = currentOrder.getOrderId();
                    Intent payIntent = new Intent(SPNormalOrderListActivity.this, SPPayListActivity.class);
                    // An order with a positive shop id is marked as lifting before it is sent to
                    // SPPayListActivity.
                    if (currentOrder.getShopId() > 0) {
                        currentOrder.setLifting(true);
                    }
                    payIntent.putExtra("order", currentOrder);
                    startActivity(payIntent);
                    break;
                case 668: {
                    currentOrder = (SPOrder) msg.obj;
                    confirmReceive();
                    break;
                }
                case 669:
                    // Cases 669, 702 and 701 hand off to inherited methods.
                    checkShipping((SPOrder) msg.obj);
                    break;
                case 702:
                    cancelInfo((SPOrder) msg.obj);
                    break;
                case 701:
                    connectCustomer();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void applyReturn(SPProduct product) {
        Intent intent = new Intent(this, SPApplyAfterSaleActivity.class);
        // Concatenating onto "" stores the rec id extra as a String.
        intent.putExtra("rec_id", "" + product.getRecId());
        startActivity(intent);
    }

    @Override
    public void checkReturn(SPProduct product) {
        // The return id is formatted into the page address, which SPCommonWebActivity opens under
        // the given title.
        String webUrl = String.format("https://shop.example/index.php?m=api&c=order&a=return_goods_info&id=%s", product.getReturnId());
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "查看退款");
        intent.putExtra("web_url", webUrl);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        unregisterReceiver(mReceiver);
    }

    /**
     * Inner class, so onReceive can call refreshData on this activity.
     */
    class OrderChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The IntentFilter already limits delivery to these five actions, and any of them
            // reloads page 1 of the current tab.
            if (intent.getAction().equals("pay_change") || intent.getAction().equals("cancel_change")
                    || intent.getAction().equals("receive_change") || intent.getAction().equals("apply_change")
                    || intent.getAction().equals("comment_change")) {
                refreshData();
            }
        }
    }
}
