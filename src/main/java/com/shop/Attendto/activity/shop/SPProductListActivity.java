/*
 * Shows a paged two-column grid of goods, filtered by whichever keyword, categoryID and brandID
 * extras the starting intent carries, with pull-to-refresh and load-more, and opens a tapped
 * good's detail by its goods id. onRefresh resets page to 1 and onLoadMore advances it. Both call
 * loadPage, which sends the filters plus the page as q, cat_id, brand_id and p to
 * SPShopRequest.getProductList. Results feed the shared products list: page 1 replaces it and
 * later pages append.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.loopj.android.http.RequestParams;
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
 * A list of goods: those found by the "keyword" extra, or of the "categoryID" or "brandID" extra;
 * a good opens its detail.
 */
public class SPProductListActivity extends SPBaseActivity implements SPProductListAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPProductListAdapter adapter;
    private final List<SPProduct> products = new ArrayList<>();
    /**
     * The 1-based page; a failed load-more steps it back so the same page is retried.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The search keyword also serves as the title; without it the generic 商品列表 title is used,
        // even for a category or brand list.
        String title = getIntent().getStringExtra("keyword");
        super.setCustomerTitle(true, true, title != null ? title : "商品列表");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        super.init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = findViewById(R.id.super_recycler_view);
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_layout));
        refreshRecyclerView.init(new GridLayoutManager(this, 2), this, this);
        adapter = new SPProductListAdapter(this, this, 2);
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
        RequestParams params = new RequestParams();
        // The extras are read from the intent for every page, so all pages use the same filters; a
        // missing extra comes back as null.
        params.put("q", getIntent().getStringExtra("keyword"));
        params.put("cat_id", getIntent().getStringExtra("categoryID"));
        params.put("brand_id", getIntent().getStringExtra("brandID"));
        params.put("p", page);
        SPShopRequest.getProductList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // Page 1 means a refresh, so earlier rows are cleared before the new ones are
                // added.
                if (page == 1) {
                    products.clear();
                }
                products.addAll((List<SPProduct>) response);
                adapter.updateData(products);
                // The empty view depends on the accumulated rows, so an empty later page leaves
                // the grid as it is.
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
                // Example: loading page 4 fails, page returns to 3, and the next load-more
                // requests 4 again; a failed refresh keeps page 1 and the old rows.
                if (page > 1) {
                    page--;
                }
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(SPProduct product) {
        // Only the goods id is passed; the detail screen loads the product by it.
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", product.getGoodsId());
        startActivity(intent);
    }
}
