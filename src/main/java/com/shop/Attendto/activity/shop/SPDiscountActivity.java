/*
 * Shows a paged list of discount promotions with pull-to-refresh and load-more. refreshData
 * fetches page 1 and replaces the list, and loadMoreData fetches the next page and appends to it.
 * Both pass the whole accumulated list to the adapter. pageIndex and discounts are the state the
 * two share, and a failed load-more steps pageIndex back so the same page is requested again.
 */
package com.shop.Attendto.activity.shop;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.ListDividerItemDecoration;
import com.shop.Attendto.adapter.SPDiscountAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.home.SPHomeRequest;
import com.shop.Attendto.model.SPDiscount;
import com.shop.Attendto.widget.swipetoloadlayout.OnLoadMoreListener;
import com.shop.Attendto.widget.swipetoloadlayout.OnRefreshListener;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 折扣优惠
 * **/

public class SPDiscountActivity extends SPBaseActivity implements OnLoadMoreListener , OnRefreshListener {

    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;

    /**
     * Set here and never read.
     */
    private int type = 1;
    /**
     * Number of the most recently requested page; refreshData resets it to 1 and loadMoreData
     * raises it before sending its request.
     */
    private int pageIndex;
    /**
     * Receives the full list on every successful load, not just the newest page.
     */
    private SPDiscountAdapter mAdapter;
    /**
     * Holds every page loaded so far; each refresh starts it empty.
     */
    private List<SPDiscount> discounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set before super.onCreate. ButterKnife.bind must come before anything that
        // uses refreshRecyclerView, such as initSubViews.
        super.setCustomerTitle(true, true , "优惠活动");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spdiscount);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {

        View emptyView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        // This activity is passed as both listeners, so a pull lands in onRefresh and reaching the
        // end of the list lands in onLoadMore.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawable));
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        mAdapter = new SPDiscountAdapter(this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void refreshData(){
        // Resetting the page and the list first means a refresh always restarts from page 1,
        // whatever page load-more had reached.
        this.pageIndex = 1;
        discounts = new ArrayList<>();
        showLoadingSmallToast();
        SPHomeRequest.getDisCountList(pageIndex, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // Only a non-empty ArrayList counts as data; null, another type or an empty list
                // shows the empty view instead.
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    // Keeps the response list itself, so later pages are appended into that same
                    // object.
                    discounts = (List<SPDiscount>) response;
                    mAdapter.updateData(discounts);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    public void loadMoreData(){
        // Raised before the request. Example: after a refresh pageIndex is 1, so this asks for
        // page 2; if that fails it drops back to 1, and the next load-more asks for page 2 again.
        pageIndex++;
        SPHomeRequest.getDisCountList(pageIndex, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                // An empty or non-list page appends nothing and leaves pageIndex at its raised
                // value.
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    discounts.addAll((List<SPDiscount>) response);
                    mAdapter.updateData(discounts);
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                pageIndex--;
            }
        });
    }
}
