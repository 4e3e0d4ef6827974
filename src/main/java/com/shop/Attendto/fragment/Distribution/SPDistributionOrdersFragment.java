/*
 * Lists the user's distribution orders, filtered by one of four status labels. Tapping a label
 * goes through checkType, which colours that label red, stores its code in type and reloads page
 * one. Pull-to-refresh reloads page one with the same filter, and load-more asks for the next page
 * and appends it. Both requests read type and mPageIndex. The rows live in distributeOrders, which
 * is handed to the adapter after each change. onAttach casts the host to
 * SPDistributionCenterNewActivity, so any other host activity fails there with a
 * ClassCastException.
 */
package com.shop.Attendto.fragment.Distribution;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.person.distribution.SPDistributionCenterNewActivity;
import com.shop.Attendto.adapter.SPDistributeOrderAdapter;
import com.shop.Attendto.fragment.SPBaseFragment;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.distribute.SPDistributeOrder;
import com.shop.Attendto.widget.swipetoloadlayout.OnLoadMoreListener;
import com.shop.Attendto.widget.swipetoloadlayout.OnRefreshListener;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SPDistributionOrdersFragment extends SPBaseFragment implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    private SPDistributionCenterNewActivity mActivity;
    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPDistributeOrderAdapter mAdapter;
    private List<SPDistributeOrder> distributeOrders;

    private TextView noPayTv;//未支付
    private TextView paidTv;//已付款
    private TextView receiveTv;//待收货
    private TextView finishTv;//已完成
    /**
     * Status filter for requests. -1 adds no "status" parameter, so the server applies no status
     * filter; 0, 1 and 3 are sent as "status". The click handler never sets any other value.
     */
    private int type = -1;

    /**
     * One-based page number. refreshData resets it to 1, loadMoreData raises it before asking, and
     * a failed load-more lowers it again so the next attempt asks for the same page.
     */
    private int mPageIndex=1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (SPDistributionCenterNewActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_spditribution_order, null, false);
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initSubView(View view) {
        noPayTv = view.findViewById(R.id.no_pay_tv);
        paidTv = view.findViewById(R.id.paid_tv);
        receiveTv = view.findViewById(R.id.receive_tv);
        finishTv = view.findViewById(R.id.finish_tv);

        refreshRecyclerView = view.findViewById(R.id.super_recycler_view);
        View emptyView = view.findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        // This fragment is passed in as both the refresh and the load-more listener, so swipes on
        // the list arrive at onRefresh and onLoadMore below.
        refreshRecyclerView.init(new LinearLayoutManager(getActivity()), SPDistributionOrdersFragment.this, SPDistributionOrdersFragment.this);
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);

        // The adapter starts on this empty list. A non-empty refresh later replaces the field with
        // the response list, and load-more appends to whichever list the field then holds.
        distributeOrders = new ArrayList<>();
        mAdapter = new SPDistributeOrderAdapter(getActivity(), distributeOrders);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        noPayTv.setOnClickListener(SPDistributionOrdersFragment.this);
        paidTv.setOnClickListener(SPDistributionOrdersFragment.this);
        receiveTv.setOnClickListener(SPDistributionOrdersFragment.this);
        finishTv.setOnClickListener(SPDistributionOrdersFragment.this);
    }

    @Override
    public void initData() {
        // The first screen is the unfiltered list with the first label highlighted. checkType also
        // makes the first request.
        checkType(-1);
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        refreshData();
    }

    @Override
    public void onClick(View v) {
        // Each label maps to the code passed to checkType. For example, the finished label sends
        // 3, so its request carries status=3.
        switch (v.getId()){
            case R.id.no_pay_tv://未支付
                checkType(-1);
                break;
            case R.id.paid_tv://已付款
                checkType(0);
                break;
            case R.id.receive_tv://待收货
                checkType(1);
                break;
            case R.id.finish_tv://已完成
                checkType(3);
                break;
        }
    }

    /**
     * type is stored before refreshData runs, because the request reads the field. A value outside
     * -1, 0, 1 and 3 leaves the label colours as they were but still reloads.
     */
    private void checkType(int type) {
        this.type = type;
        switch (type){
            case -1:
                noPayTv.setTextColor(getResources().getColor(R.color.red));
                paidTv.setTextColor(getResources().getColor(R.color.color_font_333));
                receiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                finishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 0:
                noPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                paidTv.setTextColor(getResources().getColor(R.color.red));
                receiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                finishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 1:
                noPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                paidTv.setTextColor(getResources().getColor(R.color.color_font_333));
                receiveTv.setTextColor(getResources().getColor(R.color.red));
                finishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 3:
                noPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                paidTv.setTextColor(getResources().getColor(R.color.color_font_333));
                receiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                finishTv.setTextColor(getResources().getColor(R.color.red));
                break;
        }
        refreshData();
    }

    /**
     * Builds the page-one request. For example, the paid tab with type 0 sends status=0 and p=1,
     * while type -1 sends only p=1.
     */
    private void refreshData() {
        mPageIndex = 1;
        RequestParams params = new RequestParams();
        if (type >= 0){
            params.put("status",type);
        }
        params.put("p", mPageIndex);
        showLoadingSmallToast();
        SPPersonRequest.getDistributionOrder(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // A null, non-list or empty response shows the empty view and empties the list and
                // the adapter, so a later page is not added to another tab's rows.
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    // From here on, load-more appends to the response object itself.
                    distributeOrders = (List<SPDistributeOrder>) response;
                    mAdapter.updateData(distributeOrders);
                    refreshRecyclerView.showData();
                } else {
                    distributeOrders.clear();
                    mAdapter.updateData(distributeOrders);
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

    /**
     * Asks for the page after the last one loaded, without the loading toast that refresh shows.
     * For example, after a refresh mPageIndex goes from 1 to 2 and p=2 is sent. An empty page
     * leaves the rows unchanged but keeps the raised index.
     */
    public void loadMoreData() {
        mPageIndex++;
        RequestParams params = new RequestParams();
        if (type >= 0){
            params.put("status", type);
        }
        params.put("p", mPageIndex);
        SPPersonRequest.getDistributionOrder(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    distributeOrders.addAll((List<SPDistributeOrder>) response);
                    mAdapter.updateData(distributeOrders);
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                // Undoes the increment made before the request, so a failed page 2 leaves
                // mPageIndex at 1.
                mPageIndex--;
            }
        });

    }

}
