/*
 * Lists the points-mall goods in a paged list with dividers, pull-to-refresh and load-more, and
 * turns a tap into a points order for one unit. initData calls onRefresh, which resets page to 1;
 * onLoadMore advances page. Both then call loadPage, which asks SPShopRequest.getIntegralGoodsList
 * for that page and merges the result into the shared products list. A tap first requires a login
 * and otherwise opens SPConfirmIntegralOrderActivity with the goods id and a quantity of 1.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.ListDividerItemDecoration;
import com.shop.Attendto.adapter.SPIntegralMallAdapter;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.widget.swipetoloadlayout.OnLoadMoreListener;
import com.shop.Attendto.widget.swipetoloadlayout.OnRefreshListener;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The points mall (积分商城): goods bought with points and the rest in money; a good opens its
 * points order.
 */
public class SPIntegralMallActivity extends SPBaseActivity implements SPIntegralMallAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * ButterKnife.bind in onCreate fills this field after setContentView has put the layout in
     * place, and it stays null until then.
     */
    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;

    private SPIntegralMallAdapter adapter;
    private final List<SPProduct> products = new ArrayList<>();
    /**
     * The current 1-based page; a failed load-more steps it back so the same page is retried.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "积分商城");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_layout));
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawable));
        adapter = new SPIntegralMallAdapter(this, this);
        refreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadPage();
    }

    private void loadPage() {
        SPShopRequest.getIntegralGoodsList(page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // A refresh (page 1) replaces the rows and later pages append, so after pages 1
                // and 2 of ten goods each the list holds twenty.
                if (page == 1) {
                    products.clear();
                }
                products.addAll((List<SPProduct>) response);
                adapter.updateData(products);
                // The empty view shows only when no rows have been loaded at all, not when a later
                // page comes back empty.
                if (products.isEmpty()) {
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
                // Example: page 2 fails, page returns to 1, and the next load-more asks for page 2
                // again.
                if (page > 1) {
                    page--;
                }
                showFailedToast(msg);
            }
        });
    }

    /** Opens a points order of one of the good, once logged in. */
    @Override
    public void onItemClick(SPProduct product) {
        // Without a login the order screen is not opened; instead the user is sent to the login
        // page with the tag integralMall.
        if (!SPMobileApplication.getInstance().isLogined()) {
            showToastUnLogin();
            toLoginPage("integralMall");
            return;
        }
        Intent intent = new Intent(this, SPConfirmIntegralOrderActivity.class);
        intent.putExtra("goodsID", product.getGoodsId());
        // The points order starts with a quantity of 1, and only the goods id is passed, with no
        // item or spec id.
        intent.putExtra("goodsNum", 1);
        startActivity(intent);
    }
}
