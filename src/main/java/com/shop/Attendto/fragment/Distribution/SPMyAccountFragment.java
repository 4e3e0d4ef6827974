/*
 * Shows the wallet of the logged-in user, with its balance figures, a three-tab pager of
 * balance-history pages, and a paged list of recharge or withdrawal records. Three buttons go
 * through chooseHistory. It recolours them, shows either the balance-detail panel or the record
 * list, and for the record kinds starts a page-one request. The field type then decides whether
 * pull-to-refresh and load-more call the recharge endpoints (2) or the withdrawal endpoints (3).
 * page and spBalanceModels are shared by both kinds, and each refresh resets them. The host must
 * be SPDistributionCenterNewActivity, and a true KEY_RECHARGE_RECORDS extra in its intent opens
 * the screen on the recharge records.
 */
package com.shop.Attendto.fragment.Distribution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.person.catipal.SPTopUpActivity;
import com.shop.Attendto.activity.person.catipal.SPWithdrawActivity;
import com.shop.Attendto.activity.person.distribution.SPDistributionCenterNewActivity;
import com.shop.Attendto.adapter.SPBalanceHistoryAdapter;
import com.shop.Attendto.fragment.SPBaseFragment;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.distribute.SPBalanceModel;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.widget.swipetoloadlayout.OnLoadMoreListener;
import com.shop.Attendto.widget.swipetoloadlayout.OnRefreshListener;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SPMyAccountFragment extends SPBaseFragment implements View.OnClickListener ,OnLoadMoreListener, OnRefreshListener {
    /** The extra that opens the account on its recharge records, as after a top-up. */
    public static final String KEY_RECHARGE_RECORDS = "recharge_records";
    private SPDistributionCenterNewActivity mActivity;

    private RelativeLayout backRal;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;//交易明细选项
    private TextView balanceTv;//余额
    private TextView allRechargeTv;//累计充值
    private LinearLayout vipRechargeLl;//会员充值按钮
    private TextView frozenAmountTv;//冻结金额
    private TextView withdrawableTv;//可提现金额
    private TextView withdrawalingTv;//提现中
    private LinearLayout balanceDetailLl;//余额明细
    private TextView allWithdrawalTv;//总共提现
    private TextView balanceHistoryTv;//余额历史按钮
    private TextView rechargeHistoryTv;//充值记录按钮
    private TextView withdrawalHistoryTv;//提现记录按钮
    private LinearLayout applyWithdrawalLl;//申请提现
    private LinearLayout accountRechargeLl;//账户充值
    private RelativeLayout rechargeOrCashRal;
    private SPBalanceHistoryAdapter mAdapter;
    private SuperRefreshRecyclerView historyRv;
    private List<SPBalanceModel> spBalanceModels;
    /**
     * One-based page number shared by recharge and withdrawal records. A refresh sets it to 1,
     * load-more raises it first, and a failed load-more lowers it back.
     */
    private int page = 1;
    private int type = 2; //2代表充值记录，3代表提现记录





    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires SPDistributionCenterNewActivity as the host. mActivity is later used
        // to finish that activity, to read its intent and to start screens from it.
        mActivity = (SPDistributionCenterNewActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, and super.init(view) is the base-class set-up
        // step the existing note calls required.
        View view = inflater.inflate(R.layout.fragment_account_details,null,false);
        super.init(view);//重要，一定要调用
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initSubView(View view) {

        backRal = view.findViewById(R.id.back_ral);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tab_layout);
        balanceTv = view.findViewById(R.id.balance_tv);
        allRechargeTv = view.findViewById(R.id.all_recharge_tv);
        vipRechargeLl = view.findViewById(R.id.vip_recharge_ll);
        frozenAmountTv = view.findViewById(R.id.frozen_amount_tv);
        withdrawableTv = view.findViewById(R.id.withdrawable_tv);
        withdrawalingTv = view.findViewById(R.id.withdrawaling_tv);
        balanceDetailLl = view.findViewById(R.id.balance_detail_ll);
        allWithdrawalTv = view.findViewById(R.id.all_withdrawal_tv);
        balanceHistoryTv = view.findViewById(R.id.balance_history_tv);
        rechargeHistoryTv = view.findViewById(R.id.recharge_history_tv);
        applyWithdrawalLl = view.findViewById(R.id.apply_withdrawal_ll);
        accountRechargeLl = view.findViewById(R.id.account_recharge_ll);
        rechargeOrCashRal = view.findViewById(R.id.recharge_or_cash_ral);
        withdrawalHistoryTv = view.findViewById(R.id.withdrawal_history_tv);
        historyRv = view.findViewById(R.id.history_rv);
        View emptyView = view.findViewById(R.id.empty_rlayout);
        historyRv.setEmptyView(emptyView);
        historyRv.init(new LinearLayoutManager(getActivity()), SPMyAccountFragment.this, SPMyAccountFragment.this);
        historyRv.setRefreshEnabled(true);
        historyRv.setLoadingMoreEnable(true);
        // The adapter starts in mode 2. Each later setData call passes 2 or 3 to match the kind of
        // rows it hands over.
        mAdapter = new SPBalanceHistoryAdapter(getActivity(), 2);
        historyRv.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        backRal.setOnClickListener(this);
        vipRechargeLl.setOnClickListener(this);
        balanceHistoryTv.setOnClickListener(this);
        applyWithdrawalLl.setOnClickListener(this);
        accountRechargeLl.setOnClickListener(this);
        rechargeHistoryTv.setOnClickListener(this);
        withdrawalHistoryTv.setOnClickListener(this);
    }
    /**
     * The pager's pages, read by MyPagerAdapter by position. initData fills this list before the
     * adapter is attached.
     */
    ArrayList<SPBaseFragment> mFragments = new ArrayList<>();
    @Override
    public void initData() {
        // The wallet figures are filled in before the pager is built, using the user cached at the
        // moment initData runs.
        setData();
        // Emptied first, as a view made again runs this again on the same fragment.
        mFragments.clear();
        mFragments.add(SPBalanceHistoryFragment.getInstance("all"));
        mFragments.add(SPBalanceHistoryFragment.getInstance("plus"));
        mFragments.add(SPBalanceHistoryFragment.getInstance("minus"));
        // The pager's pages are this fragment's children, so they go and come back with its view.
        adapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Titles come from mTitles by position, so the tab strip shows three tabs for the three
        // pages added above.
        tabLayout.setViewPager(viewPager,mTitles);
        tabLayout.setCurrentTab(0);
        // When the host was opened with this extra, the record list for recharges shows at once.
        // type is already 2 by default, so later swipes also go to the recharge endpoints.
        if (mActivity.getIntent().getBooleanExtra(KEY_RECHARGE_RECORDS, false)) {
            chooseHistory(2);
        }
    }
    /**
     * Tab titles are looked up by position, so they must line up with mFragments: all, plus, minus.
     */
    private String[] mTitles = {"全部","赚取","消费"};

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.account_recharge_ll://账户充值
                Intent topUpIntent = new Intent(mActivity, SPTopUpActivity.class);
                // The top-up screen receives the user's balance as the "usermoney" extra, or "0"
                // when no user is logged in.
                topUpIntent.putExtra("usermoney", SPMobileApplication.getInstance().getLoginUser()!=null?SPMobileApplication.getInstance().getLoginUser().getUserMoney():"0");
                startActivity(topUpIntent);
                break;
            case R.id.apply_withdrawal_ll://申请提现
                Intent withdrawIntent = new Intent(mActivity, SPWithdrawActivity.class);
                // Passes the cached login user as the "user" extra, which can be null when nobody
                // is logged in.
                withdrawIntent.putExtra("user",SPMobileApplication.getInstance().getLoginUser());
                startActivity(withdrawIntent);
                break;
            case R.id.back_ral://返回
                mActivity.finish();
                break;
            case R.id.balance_history_tv://余额历史
                chooseHistory(1);
                break;
            case R.id.recharge_history_tv://充值记录
                chooseHistory(2);
                // type is set after chooseHistory has already started its refresh. It only steers
                // the later pull-to-refresh and load-more calls to the recharge endpoints.
                type = 2;
                break;
            case R.id.vip_recharge_ll://会员充值
                Intent vipIntent = new Intent(mActivity, SPTopUpActivity.class);
                vipIntent.putExtra("usermoney",SPMobileApplication.getInstance().getLoginUser()!=null?SPMobileApplication.getInstance().getLoginUser().getUserMoney():"0");
                startActivity(vipIntent);
                break;
            case R.id.withdrawal_history_tv://提现记录
                chooseHistory(3);
                type = 3;
                break;
        }

    }
    /**
     * The chosen button is drawn in black_font_1b on white and the other two in color_font_333 on
     * gray_eb. num 1 only swaps the panels, makes no request and leaves type unchanged, so later
     * swipes still reach the last record kind.
     */
    private void chooseHistory(int num) {//num = 1  余额历史   num = 2 充值记录  num = 3 提现记录
        balanceHistoryTv.setTextColor(num == 1 ? getResources().getColor(R.color.black_font_1b) : getResources().getColor(R.color.color_font_333));
        balanceHistoryTv.setBackgroundColor(num == 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_eb));
        rechargeHistoryTv.setTextColor(num == 2 ? getResources().getColor(R.color.black_font_1b) : getResources().getColor(R.color.color_font_333));
        rechargeHistoryTv.setBackgroundColor(num == 2 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_eb));
        withdrawalHistoryTv.setTextColor(num == 3 ? getResources().getColor(R.color.black_font_1b) : getResources().getColor(R.color.color_font_333));
        withdrawalHistoryTv.setBackgroundColor(num == 3 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_eb));
        if (num == 2 || num == 3) {
            // Empties the rows still held from the previous kind before the new request, then
            // shows the loading toast that the refresh callbacks hide.
            if (spBalanceModels != null && spBalanceModels.size()>0){
                spBalanceModels.clear();
            }
            showLoadingSmallToast();
            balanceDetailLl.setVisibility(View.GONE);
            rechargeOrCashRal.setVisibility(View.VISIBLE);
            if (num == 2) {//充值历史
                refreshDataRecharge();
            } else if (num == 3) {//提现记录数据
                refreshDataCash();
            }
        } else {
            balanceDetailLl.setVisibility(View.VISIBLE);
            rechargeOrCashRal.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // Dispatches on type. For example, after the withdrawal button type is 3, so
        // loadMoreDataCash asks for the next withdrawal page.
        if (type == 2){
            loadMoreDataRecharge();
        }else if (type == 3){
            loadMoreDataCash();
        }else {
            historyRv.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        if (type == 2){
            refreshDataRecharge();
        }else if (type == 3){
            refreshDataCash();
        }else {
            historyRv.setLoadingMore(false);
        }
    }

    /**
     * 设置钱包信息
     */
    private void setData() {
        // With no logged-in user nothing is set, and the labels keep their layout text.
        if (SPMobileApplication.getInstance().getLoginUser()!= null){
            SPUser user = SPMobileApplication.getInstance().getLoginUser();
            balanceTv.setText(user.getUserMoney());//余額
            withdrawableTv.setText(user.getUserMoney());//可提現金額
            withdrawalingTv.setText(user.getCashIn());//提現中金額
            allWithdrawalTv.setText(user.getWithdrawalTotalMoney());//累計提現金額
            allRechargeTv.setText(user.getUserTotalMoney());//累計充值金額
            frozenAmountTv.setText(user.getFrozenMoney());//凍結金額
        }
    }

    /**
     * 充值记录刷新
     */
    public void refreshDataRecharge() {
        // Resets the page to 1 and starts a fresh list before asking for page one of the recharge
        // records. A null response only stops the spinner and keeps the current rows, while an
        // empty list shows the empty view.
        page = 1;
        spBalanceModels = new ArrayList<>();
        SPPersonRequest.getRechargeList(page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                historyRv.setRefreshing(false);
                spBalanceModels = (List<SPBalanceModel>) response;
                if (spBalanceModels != null) {
                    historyRv.setRefreshing(false);
                    if (spBalanceModels != null && spBalanceModels.size() > 0){
                        // Mode 2 tells the adapter these are recharge rows.
                        mAdapter.setData(spBalanceModels, 2);
                        historyRv.showData();
                    }else {
                        historyRv.showEmpty();
                    }

                }

            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                historyRv.setRefreshing(false);
                hideLoadingSmallToast();
               showFailedToast(msg);
            }
        });
    }
    private void loadMoreDataRecharge() {
        // For example, after a refresh page goes from 1 to 2 and page 2 is requested. An empty or
        // ignored reply keeps the raised number.
        page++;
        SPPersonRequest.getRechargeList(page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                historyRv.setLoadingMore(false);
                List<SPBalanceModel> balanceModels = (List<SPBalanceModel>) response;
                // A page that comes back after a switch to the withdrawal records is dropped.
                if (type == 2 && balanceModels != null && balanceModels.size() > 0){
                    // Appends to the list kept by the last refresh, that of the recharge records.
                    spBalanceModels.addAll(balanceModels);
                    mAdapter.setData(spBalanceModels,2);
                }

            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                historyRv.setLoadingMore(false);
                showFailedToast(msg);
                // Undoes the increment, so the next load-more asks for the same page again.
                page--;
            }
        });
    }

    /**
     * 提现记录刷新
     */
    private void refreshDataCash() {
        // Same flow as refreshDataRecharge, but for the withdrawal endpoint and with adapter mode
        // 3.
        page = 1;
        spBalanceModels = new ArrayList<>();
        SPPersonRequest.getWithdrawalHistoryList(page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                historyRv.setRefreshing(false);
                spBalanceModels = (List<SPBalanceModel>) response;
                if (spBalanceModels != null) {
                    historyRv.setRefreshing(false);
                    if (spBalanceModels != null && spBalanceModels.size() > 0){
                        mAdapter.setData(spBalanceModels, 3);
                        historyRv.showData();
                    }else {
                        historyRv.showEmpty();
                    }

                }

            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                historyRv.setRefreshing(false);
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }
    private void loadMoreDataCash() {
        // The page number is raised before the request and is shared with the recharge paging.
        page++;
        SPPersonRequest.getWithdrawalHistoryList(page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                historyRv.setLoadingMore(false);
                List<SPBalanceModel> balanceModels = (List<SPBalanceModel>) response;
                // The type check drops a page that arrives after a switch to the recharge records.
                // Otherwise the rows are appended to the list kept by the last withdrawal refresh.
                if (type == 3 && balanceModels != null && balanceModels.size() > 0){
                    spBalanceModels.addAll(balanceModels);
                    mAdapter.setData(spBalanceModels,3);
                }

            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                historyRv.setLoadingMore(false);
                showFailedToast(msg);
                page--;
            }
        });
    }


    /**
     * The pager adapter built in initData, kept as a field.
     */
    private MyPagerAdapter adapter;
    /**
     * Serves fixed fragments from mFragments. getCount and getPageTitle both rely on that list and
     * mTitles having the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Built in initData with this fragment's child fragment manager, so the pages belong to
         * this fragment.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance from mFragments for each position. FragmentPagerAdapter
            // only asks for an item when no fragment for that position is already attached.
            return mFragments.get(position);
        }
    }
}
