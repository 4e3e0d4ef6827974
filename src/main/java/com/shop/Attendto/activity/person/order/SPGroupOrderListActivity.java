/*
 * Lists the user's group orders, one status tab at a time, with pull-to-refresh and paging.
 * Choosing a tab sets the status filter and reloads from page 1. Each refresh or load-more sends
 * the current filter and page number to the group order list request. The reply replaces the
 * shared order list on page 1 and is appended to it on later pages. Tapping an order reaches the
 * handler from the adapter and opens its detail, and product callbacks open the after-sale form or
 * the refund page.
 */
package com.shop.Attendto.activity.person.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.activity.common.SPCommonWebActivity;
import com.shop.Attendto.adapter.SPNormalOrderListAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.widget.swipetoloadlayout.OnLoadMoreListener;
import com.shop.Attendto.widget.swipetoloadlayout.OnRefreshListener;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团订单: my group orders, by status tab; an order opens its detail, where its actions are.
 */
public class SPGroupOrderListActivity extends SPBaseActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, SPNormalOrderListAdapter.OnProductClickListener {

    /** The tabs and the status each lists ("" all). */
    private static final int[] TABS = {R.id.status_all_tv, R.id.status_pay_tv, R.id.status_send_tv, R.id.status_receive_tv, R.id.status_finish_tv};
    /**
     * Parallel to TABS by index, so both arrays must keep the same length and order. For example,
     * the tab at index 2, status_send_tv, filters by "WAITSEND".
     */
    private static final String[] TYPES = {"", "WAITPAY", "WAITSEND", "WAITRECEIVE", "FINISH"};

    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPNormalOrderListAdapter mAdapter;
    /**
     * One list holds every loaded page and is handed to the adapter on each update.
     */
    private final List<SPOrder> orders = new ArrayList<>();
    /**
     * The status of the selected tab, sent as "type" on every page request.
     */
    private String type = "";
    /**
     * One-based page number, sent as "p". Page 1 means the list is replaced rather than extended.
     */
    private int page = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11) {
                Intent intent = new Intent(SPGroupOrderListActivity.this, SPGroupOrderDetailActivity.class);
                intent.putExtra("orderId", ((SPOrder) msg.obj).getOrderId());
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "拼团订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_order_list);
        super.init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = findViewById(R.id.super_recycler_view);
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_layout));
        // This activity serves as both the refresh listener and the load-more listener.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        // The handler carries order taps, and the second listener receives this activity's product
        // callbacks.
        mAdapter = new SPNormalOrderListAdapter(this, mHandler, this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        // Starting on tab 0 highlights "all" and also runs the first load.
        showTab(0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An order may have been paid, cancelled or received in its detail.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // A view whose id is not a tab matches nothing and does nothing.
        for (int i = 0; i < TABS.length; i++) {
            if (v.getId() == TABS[i]) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        type = TYPES[index];
        // Only the chosen tab turns red, and the rest go back to the normal font color.
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) findViewById(TABS[i])).setTextColor(getResources().getColor(i == index ? R.color.red : R.color.color_font_333));
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the success callback clear the old orders, so a tab switch
        // does not mix statuses.
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. The failure callback lowers it again.
        page++;
        loadPage();
    }

    private void loadPage() {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", page);
        SPPersonRequest.getGroupOrderList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // Both indicators are stopped, since either a refresh or a load-more may have led
                // here.
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // For example, after 10 orders on page 1, page 2 adds its 10 to make 20. A fresh
                // page 1 starts again from its own results.
                if (page == 1) {
                    orders.clear();
                }
                // The response is cast to a list of orders unchecked, so any other type fails
                // here.
                orders.addAll((List<SPOrder>) response);
                mAdapter.updateData(orders);
                // The empty view depends on the whole list, so an empty later page leaves the
                // loaded orders showing.
                if (orders.isEmpty()) {
                    refreshRecyclerView.showEmpty();
                } else {
                    refreshRecyclerView.showData();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // Undoes the load-more increment. If page 3 fails, page drops to 2, so the next
                // load-more asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void applyReturn(SPProduct product) {
        // The after-sale form receives the item's rec id as a string.
        Intent intent = new Intent(this, SPApplyAfterSaleActivity.class);
        intent.putExtra("rec_id", "" + product.getRecId());
        startActivity(intent);
    }

    @Override
    public void checkReturn(SPProduct product) {
        // Opens the refund details as a web page for the item's return id, under a fixed title.
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "查看退款");
        intent.putExtra("web_url", "https://www.shop.example/index.php?m=api&c=order&a=return_goods_info&id=" + product.getReturnId());
        startActivity(intent);
    }
}
