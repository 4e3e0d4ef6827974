/*
 * Shows a paged list of bargain goods under a row of ranking tabs and opens detail screens from
 * the adapter's callbacks. Loading starts in initData, which goes through onRefresh to
 * refreshData; a tab click sets type and calls chooseShopRank, which restyles the tabs and
 * refreshes again. Pull-to-refresh and load-more from the recycler view call back into onRefresh
 * and onLoadMore. The fields type, page and spBarGains are shared by every request: refresh
 * replaces the list and resets the page, while load-more appends to the same list and re-sends it
 * to the adapter.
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
import com.shop.Attendto.activity.shop.Bargain.SPBargainingActivity;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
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

public class SPBarGainShopListFragment extends SPBaseFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener,
        SPBarGainShopAdapter.barGainOnCutListener{

    private TextView allRecommendTv, topQualityRankTv, hotSellingListTv, electricApplianceTv;
    private RelativeLayout allRecommendRal, hotSellingListRal, topQualityRankRal, electricApplianceRal;

    private View allRecommendLine, topQualityRankLine, hotSellingListLine, electricApplianceLine;
    private SuperRefreshRecyclerView barGainShopRv;
    private SPBarGainShopAdapter mAdapter;
    /**
     * Ranking value sent with every request and to the adapter; the tab handling in this class
     * only ever sets 0, 2 or 3.
     */
    private int type = 0;
    /**
     * Page number of the most recently requested page, starting at 1.
     */
    private int page = 1;
    /**
     * Holds the rows shown so far; a refresh replaces this list with the response list, and
     * load-more appends to it.
     */
    private List<SPBarGain> spBarGains = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bargain_shop_list, null, false);
        super.init(view);
        return view;
    }


    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initSubView(View view) {
        allRecommendTv  = view.findViewById(R.id.all_recommend_tv);
        allRecommendRal  = view.findViewById(R.id.all_recommend_ral);
        allRecommendLine = view.findViewById(R.id.all_recommend_line);
        topQualityRankTv  = view.findViewById(R.id.top_quality_rank_tv);
        hotSellingListTv  = view.findViewById(R.id.hot_selling_List_tv);
        hotSellingListRal  = view.findViewById(R.id.hot_selling_List_ral);
        topQualityRankRal  = view.findViewById(R.id.top_quality_rank_ral);
        topQualityRankLine = view.findViewById(R.id.top_quality_rank_line);
        hotSellingListLine = view.findViewById(R.id.hot_selling_List_line);
        electricApplianceTv  = view.findViewById(R.id.electric_appliance_tv);
        electricApplianceRal  = view.findViewById(R.id.electric_appliance_ral);
        electricApplianceLine = view.findViewById(R.id.electric_appliance_line);

        View emptyView = view.findViewById(R.id.empty_rlayout);
        barGainShopRv = view.findViewById(R.id.bargain_rv);
        // The empty view is what showEmpty reveals when a refresh returns no rows or fails.
        barGainShopRv.setEmptyView(emptyView);
        // This fragment is passed in both listener positions, so the view's own gestures arrive at
        // onRefresh and onLoadMore below.
        barGainShopRv.init(new LinearLayoutManager(getActivity()), this, this);
        barGainShopRv.setRefreshEnabled(true);
        barGainShopRv.setLoadingMoreEnable(true);
        // The adapter gets this fragment as its cut listener, which routes item taps to
        // goToBarGainDetails and goToShopDetails.
        mAdapter = new SPBarGainShopAdapter(getActivity(),this);
        barGainShopRv.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        allRecommendRal.setOnClickListener(this);
        hotSellingListRal.setOnClickListener(this);
        topQualityRankRal.setOnClickListener(this);
        electricApplianceRal.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The loading toast shown here is hidden by either callback in refreshData.
        showLoadingSmallToast();
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        // A clicked id with no case here, such as the electric appliance tab, leaves type
        // unchanged, so chooseShopRank just reloads the current ranking.
        switch (view.getId()) {
            case R.id.all_recommend_ral:
                type = 0;
                break;
            case R.id.top_quality_rank_ral:
                type = 2;
                break;
            case R.id.hot_selling_List_ral:
                type = 3;
                break;
        }
        chooseShopRank();
    }

    /**
     * 选择不同的榜单
     */
    private void chooseShopRank() {
        //设置颜色
        allRecommendTv.setTextColor(type == 0 ? getResources().getColor(R.color.red_text_45) : getResources().getColor(R.color.color_font_666));
        // Each tab is red only when its value matches type; for example, type 2 turns this text
        // red and the other two grey.
        topQualityRankTv.setTextColor(type == 2 ? getResources().getColor(R.color.red_text_45) : getResources().getColor(R.color.color_font_666));
        hotSellingListTv .setTextColor(type == 3 ? getResources().getColor(R.color.red_text_45) : getResources().getColor(R.color.color_font_666));
        //设置显示
        allRecommendLine.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        // Only the underline of the selected tab stays visible; the others are GONE.
        topQualityRankLine.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        hotSellingListLine.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        //请求数据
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
        // Reset before the request, so a new tab or a pull-to-refresh always starts again from the
        // first page.
        page = 1;
        SPShopRequest.getBarGainShopList(type, page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                hideLoadingSmallToast();
                // Both callbacks end the pull-to-refresh spinner, whichever way the request
                // finishes.
                barGainShopRv.setRefreshing(false);
                spBarGains = (List<SPBarGain>) obj;
                if (spBarGains != null && spBarGains.size() > 0) {
                    // The 0 puts the adapter in its mode for bargainable goods; the ranking goes
                    // with the data as its status.
                    mAdapter.setData(spBarGains, 0, type);
                    barGainShopRv.showData();
                } else {
                    barGainShopRv.showEmpty();

                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                hideLoadingSmallToast();
                barGainShopRv.setRefreshing(false);
                showFailedToast(msg);
                // A failed refresh shows the empty view, even if rows were on screen before.
                barGainShopRv.showEmpty();
            }
        });
    }

    private void loadMoreData() {
        // Increased before the request and rolled back on failure, so the next load-more asks for
        // the failed page again.
        page++;
        SPShopRequest.getBarGainShopList(type, page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                // The spinner is stopped first, before any rows are checked, so an empty page also
                // ends the load-more state.
                barGainShopRv.setLoadingMore(false);
                // This local list shadows the field, which is why the outer instance is named
                // explicitly below.
                List<SPBarGain> spBarGains = (List<SPBarGain>) obj;
                // An empty or null page adds nothing and leaves page advanced, so the next
                // load-more asks for the page after it.
                if(spBarGains != null && spBarGains.size() >0){
                    // Appended to the field list, which the adapter is then given again with the
                    // same mode and ranking.
                    SPBarGainShopListFragment.this.spBarGains.addAll(spBarGains);
                    mAdapter.setData(SPBarGainShopListFragment.this.spBarGains, 0, type);
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                barGainShopRv.setLoadingMore(false);
                showFailedToast(msg);
                // Brings page back to the last page that loaded.
                page--;
            }
        });
    }

    @Override
    public void goToBarGainDetails(String cutId, boolean isFirstBargain) {
        // Only a first bargain opens the bargaining screen; in every other case the tap does
        // nothing here.
        if(isFirstBargain){
            Intent i = new Intent(getActivity(), SPBargainingActivity.class);
            // The id is sent as an int, so Integer.parseInt throws a NumberFormatException if
            // cutId is not a decimal number.
            i.putExtra("bargain_first_id", Integer.parseInt(cutId));
            startActivity(i);
        }

    }

    @Override
    public void goToShopDetails(String goodsID,  String activityid) {
        Intent intent = new Intent(getActivity(), SPProductDetailActivity.class);
        intent.putExtra("goodsID",goodsID);
        // The item id extra is only added when an activity id exists, so the detail screen may get
        // just goodsID.
        if(activityid != null){
            intent.putExtra("itemID",activityid);
        }
        startActivity(intent);
    }

}
