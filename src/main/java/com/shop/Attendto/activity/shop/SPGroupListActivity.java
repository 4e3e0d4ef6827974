/*
 * Shows the group-buy goods as a vertical, paged list with pull-to-refresh and load-more, and
 * opens a tapped good's detail screen. initData starts with onRefresh. onRefresh resets page to 1
 * and onLoadMore advances it, and both then call loadPage, which fetches that page through
 * SPShopRequest.getGroupGoodsList. These callbacks share the page counter and the products list: a
 * first page replaces the list, later pages append to it, and a failed later page steps the
 * counter back.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.SPProductListAdapter;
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
 * 拼团商品: the goods of the group-buy deals as a plain list; a good opens its detail.
 */
public class SPGroupListActivity extends SPBaseActivity implements SPProductListAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPProductListAdapter adapter;
    private final List<SPProduct> products = new ArrayList<>();
    /**
     * The 1-based number of the last requested page; onLoadMore raises it before the request, and
     * a failure lowers it again so the same page is asked for next time.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "拼团商品");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_groups);
        super.init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = findViewById(R.id.super_recycler_view);
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_layout));
        // The activity is passed in twice because it implements both OnRefreshListener and
        // OnLoadMoreListener.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        adapter = new SPProductListAdapter(this, this, 1);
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
        SPShopRequest.getGroupGoodsList(page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // Page 1 comes from a refresh, so old rows are dropped and replaced rather than
                // appended to; for example, refreshing after three loaded pages leaves only the
                // fresh first page.
                if (page == 1) {
                    products.clear();
                }
                products.addAll((List<SPProduct>) response);
                adapter.updateData(products);
                // Emptiness is judged on the accumulated list, so an empty later page keeps the
                // earlier rows on screen.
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
                // Example: loading page 3 fails, page drops back to 2, and the next load-more asks
                // for 3 again; a failed page 1 stays at 1 and keeps the current rows.
                if (page > 1) {
                    page--;
                }
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(SPProduct product) {
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", product.getGoodsId());
        intent.putExtra("itemID", product.getItemId());
        startActivity(intent);
    }
}
