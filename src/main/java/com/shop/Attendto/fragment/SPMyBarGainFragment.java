/*
 * Shows the user's bargain orders as a paged, pull-to-refresh list filtered by a status tab. Six
 * tab rows share one click handler that sets the integer `type`. `chooseBarGain` then highlights
 * the matching tab and reloads page 1 through `SPShopRequest.getBarGainOrderList`. Pulling down
 * reloads page 1, and pulling up appends the next page to `spBarGains` and hands the whole list
 * back to the adapter. The fields `type`, `page` and `spBarGains` are shared by every request
 * callback, and taps on list items come back through the adapter's listener to open the bargaining
 * screen or an order detail screen.
 */
package com.shop.Attendto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.person.order.SPNormalOrderDetailActivity;
import com.shop.Attendto.activity.shop.Bargain.SPBargainingActivity;
import com.shop.Attendto.adapter.SPBarGainShopAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.shop.SPBarGain;
import com.shop.Attendto.widget.swipetoloadlayout.OnLoadMoreListener;
import com.shop.Attendto.widget.swipetoloadlayout.OnRefreshListener;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SPMyBarGainFragment extends SPBaseFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, SPBarGainShopAdapter.barGainOnCutListener {
    /**
     * Each tab has three views: a text whose colour marks the selection, a row that takes the
     * click, and an underline that is shown only for the selected tab.
     */
    private TextView allTv;
    private RelativeLayout allRal;
    private View allLine;
    private TextView bargainCenterTv;
    private RelativeLayout bargainCenterRal;
    private View bargainCenterLine;
    private TextView bargainBuyTv;
    private RelativeLayout bargainBuyRal;
    private View bargainBuyLine;
    private TextView bargainNoPayTv;
    private RelativeLayout bargainNoPayRal;
    private View bargainNoPayLine;
    private TextView bargainPayTv;
    private RelativeLayout bargainPayRal;
    private View bargainPayLine;
    private TextView bargainFailTv;
    private RelativeLayout bargainFailRal;
    private View bargainFailLine;

    private SuperRefreshRecyclerView myBarGainRv;
    private SPBarGainShopAdapter mAdapter;
    /**
     * The status filter sent with every list request; it starts at 0 and `onClick` sets it to 0–5.
     */
    private int type = 0;
    /**
     * The page index, counted from 1; `refreshData` resets it and `loadMoreData` moves it forward.
     */
    private int page = 1;
    /**
     * Holds every row loaded so far; a refresh replaces it with the response list and a load-more
     * appends to it.
     */
    private List<SPBarGain> spBarGains = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_bargain, null, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        allTv = view.findViewById(R.id.all_tv);
        allRal = view.findViewById(R.id.all_ral);
        allLine = view.findViewById(R.id.all_line);
        bargainCenterTv = view.findViewById(R.id.bargain_ceneter_tv);
        bargainCenterRal = view.findViewById(R.id.bargain_ceneter_ral);
        bargainCenterLine = view.findViewById(R.id.bargain_ceneter_line);
        bargainBuyTv = view.findViewById(R.id.bargain_buy_tv);
        bargainBuyRal = view.findViewById(R.id.bargain_buy_ral);
        bargainBuyLine = view.findViewById(R.id.bargain_buy_line);
        bargainNoPayTv = view.findViewById(R.id.bargain_no_pay_tv);
        bargainNoPayRal = view.findViewById(R.id.bargain_no_pay_ral);
        bargainNoPayLine = view.findViewById(R.id.bargain_no_pay_line);
        bargainPayTv = view.findViewById(R.id.bargain_pay_tv);
        bargainPayRal = view.findViewById(R.id.bargain_pay_ral);
        bargainPayLine = view.findViewById(R.id.bargain_pay_line);
        bargainFailTv = view.findViewById(R.id.bargain_fail_tv);
        bargainFailRal = view.findViewById(R.id.bargain_fail_ral);
        bargainFailLine = view.findViewById(R.id.bargain_fail_line);
        View emptyView = view.findViewById(R.id.empty_rlayout);
        myBarGainRv = view.findViewById(R.id.bargain_rv);
        // `showEmpty` in the request callbacks swaps the list for this view.
        myBarGainRv.setEmptyView(emptyView);
        // This fragment is passed as both listeners, so a pull-down calls `onRefresh` and a
        // pull-up calls `onLoadMore`.
        myBarGainRv.init(new LinearLayoutManager(getActivity()), this, this);
        myBarGainRv.setRefreshEnabled(true);
        myBarGainRv.setLoadingMoreEnable(true);
        // The adapter gets this fragment as its cut listener, so item taps arrive at
        // `goToBarGainDetails` or `goToShopDetails`.
        mAdapter = new SPBarGainShopAdapter(getActivity(), this);
        myBarGainRv.setAdapter(mAdapter);
    }

    /**
     * Nothing is deferred here; the first load happens in `initData`.
     */
    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void initEvent() {
        allRal.setOnClickListener(this);
        bargainCenterRal.setOnClickListener(this);
        bargainBuyRal.setOnClickListener(this);
        bargainNoPayRal.setOnClickListener(this);
        bargainPayRal.setOnClickListener(this);
        bargainFailRal.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The first load uses the default `type` 0 and page 1, and the spinner is hidden by
        // whichever callback `refreshData` gets.
        showLoadingSmallToast();
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // Codes do not follow tab order: the no-pay row sets 4 and the pay row sets 3, and
        // `chooseBarGain` uses the same pairing so the highlight matches the request.
        switch (v.getId()) {
            case R.id.all_ral://全部
                type = 0;
                break;
            case R.id.bargain_ceneter_ral://砍价中
                type = 1;
                break;
            case R.id.bargain_buy_ral:
                type = 2;
                break;
            case R.id.bargain_no_pay_ral:
                type = 4;
                break;
            case R.id.bargain_pay_ral:
                type = 3;
                break;
            case R.id.bargain_fail_ral://砍价失败
                type = 5;
                break;
        }
        // Runs on every click, so tapping the tab that is already selected still reloads it from
        // page 1.
        chooseBarGain();
    }

    private void chooseBarGain() {
        // Each test must use the same number that `onClick` assigns to that tab, or the
        // highlighted tab will not match the loaded list.
        allTv.setTextColor(type == 0 ? getResources().getColor(R.color.red_text_45) : getResources().getColor(R.color.color_font_333));
        bargainCenterTv.setTextColor(type == 1 ? getResources().getColor(R.color.red_text_45) : getResources().getColor(R.color.color_font_333));
        bargainBuyTv.setTextColor(type == 2 ? getResources().getColor(R.color.red_text_45) : getResources().getColor(R.color.color_font_333));
        bargainNoPayTv.setTextColor(type == 4 ? getResources().getColor(R.color.red_text_45) : getResources().getColor(R.color.color_font_333));
        bargainPayTv.setTextColor(type == 3 ? getResources().getColor(R.color.red_text_45) : getResources().getColor(R.color.color_font_333));
        bargainFailTv.setTextColor(type == 5 ? getResources().getColor(R.color.red_text_45) : getResources().getColor(R.color.color_font_333));
        allLine.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        bargainCenterLine.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        bargainBuyLine.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        bargainNoPayLine.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        bargainPayLine.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        bargainFailLine.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
        showLoadingSmallToast();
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

    private void refreshData() {
        // Resetting to 1 means the next pull-up asks for page 2.
        page = 1;
        SPShopRequest.getBarGainOrderList(type, page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                myBarGainRv.setRefreshing(false);
                // The unchecked cast replaces the list object itself, so later load-mores append
                // to this response's list.
                spBarGains = (List<SPBarGain>) response;
                // On a null or empty response `setData` is skipped, so the adapter keeps its old
                // rows and only the empty view is shown.
                if (spBarGains != null && spBarGains.size() > 0) {
                    // The 1 puts the adapter in its mode for the user's own bargains, keyed by
                    // status.
                    mAdapter.setData(spBarGains, 1, type);
                    myBarGainRv.showData();
                } else {
                    myBarGainRv.showEmpty();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                myBarGainRv.setRefreshing(false);
                // A failed refresh shows the server message and the empty view even if rows were
                // loaded before.
                showFailedToast(msg);
                myBarGainRv.showEmpty();
            }
        });
    }

    private void loadMoreData() {
        // Incremented before the request and rolled back on failure, so a failed page is asked
        // for again next time.
        page += 1;
        // Uses the current `type`; after a refresh the first pull-up requests page 2, the next
        // page 3, and so on.
        SPShopRequest.getBarGainOrderList(type, page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                myBarGainRv.setLoadingMore(false);
                List<SPBarGain> barGains = (List<SPBarGain>) response;
                // An empty page changes nothing and no end-of-data state is set, so the next
                // pull-up asks for the following page number.
                if (barGains != null && barGains.size() > 0) {
                    spBarGains.addAll(barGains);
                    // The whole accumulated list is passed again, not just the new rows.
                    mAdapter.setData(spBarGains, 1, type);
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                // A failed load-more shows no message; it only stops the footer indicator and
                // steps `page` back, so a failed request for page 3 leaves `page` at 2.
                myBarGainRv.setLoadingMore(false);
                page--;
            }
        });
    }

    @Override
    public void goToBarGainDetails(String cutID, boolean isCut) {
        Intent intent = new Intent(getActivity(), SPBargainingActivity.class);
        // `cutID` must be a decimal integer string; `Integer.parseInt` throws
        // `NumberFormatException` for anything else.
        intent.putExtra("bargain_first_id", Integer.parseInt(cutID));
        startActivity(intent);
    }

    @Override
    public void goToShopDetails(String orderId, String itemId) {
        Intent intent = new Intent(getActivity(), SPNormalOrderDetailActivity.class);
        // With a null `orderId` the detail screen still starts, but without the `orderId` extra.
        if (orderId != null)
            intent.putExtra("orderId", orderId);
        startActivity(intent);
    }
}
