/*
 * Shows a paged list of group-buy goods with pull-to-refresh and load-more. refreshData requests
 * page 1 and replaces fightGroupsGoods, and loadMoreData requests the following page and appends
 * to it. Either way the adapter is handed the whole accumulated list. The two methods share
 * pageIndex and the list, and a failed load-more steps pageIndex back so that page is fetched
 * again next time.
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
import com.shop.Attendto.adapter.SPFightGroupsAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.shop.SPFightGroupsGood;
import com.shop.Attendto.widget.swipetoloadlayout.OnLoadMoreListener;
import com.shop.Attendto.widget.swipetoloadlayout.OnRefreshListener;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团活动列表
 * **/
public class SPFightGroupsActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    /**
     * Receives the full accumulated list on each successful load.
     */
    private SPFightGroupsAdapter mAdapter;
    /**
     * Holds every page loaded so far; each refresh starts it empty.
     */
    private List<SPFightGroupsGood> fightGroupsGoods;
    /**
     * Number of the last page requested; set to 1 by refreshData and raised by loadMoreData before
     * each request.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set ahead of super.onCreate. ButterKnife.bind has to precede anything that
        // uses refreshRecyclerView, such as initSubViews.
        super.setCustomerTitle(true, true, "拼团活动");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_groups);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        View emptyView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        // This activity is both the refresh and the load-more listener, so pulls go to onRefresh
        // and reaching the end goes to onLoadMore.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawable));
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        mAdapter = new SPFightGroupsAdapter(this);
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
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    private void refreshData() {
        // Starting from page 1 with a fresh list drops whatever earlier load-more calls had
        // appended.
        this.pageIndex = 1;
        fightGroupsGoods = new ArrayList<>();
        showLoadingSmallToast();
        SPShopRequest.getFightGroupList(pageIndex, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // Data is shown only for a non-empty ArrayList; null, another type or an empty
                // list switches to the empty view.
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    // The response list itself becomes the shared list, so later pages are added
                    // into that same object.
                    fightGroupsGoods = (List<SPFightGroupsGood>) response;
                    mAdapter.updateData(fightGroupsGoods);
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

    private void loadMoreData() {
        // Incremented before the request. Example: with pageIndex at 3 this asks for page 4; on
        // failure it returns to 3, so the next load-more retries page 4.
        pageIndex++;
        SPShopRequest.getFightGroupList(pageIndex, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                // A null, non-list or empty page leaves the list unchanged and pageIndex at its
                // raised value.
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    fightGroupsGoods.addAll((List<SPFightGroupsGood>) response);
                    mAdapter.updateData(fightGroupsGoods);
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
