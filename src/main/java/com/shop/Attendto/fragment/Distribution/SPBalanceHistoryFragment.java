/*
 * Pages the balance log for the type that getInstance stores in the arguments. init runs initData
 * when the view is made, which starts a refresh. onRefresh reloads page 1 into a new list.
 * onLoadMore fetches the next page, appends it to that same list and hands the whole list to the
 * adapter again. Both paths share the page counter and the models list, and a failed load-more
 * steps the counter back so the same page is asked for next time.
 */
package com.shop.Attendto.fragment.Distribution;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shop.Attendto.R;
import com.shop.Attendto.adapter.SPBalanceHistoryAdapter;
import com.shop.Attendto.fragment.SPBaseFragment;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.distribute.SPBalanceModel;
import com.shop.Attendto.widget.swipetoloadlayout.OnLoadMoreListener;
import com.shop.Attendto.widget.swipetoloadlayout.OnRefreshListener;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The changes of the user's balance, paged: all of them, those that brought money in ("plus") or
 * those that took it out ("minus").
 */
public class SPBalanceHistoryFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Argument key that getInstance writes and both requests read, so the fragment must be created
     * through getInstance.
     */
    private static final String KEY_TYPE = "type";

    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPBalanceHistoryAdapter mAdapter;
    private List<SPBalanceModel> models;
    /**
     * The last page asked for; pages start at 1.
     */
    private int page = 1;

    public static SPBalanceHistoryFragment getInstance(String type) {
        SPBalanceHistoryFragment fragment = new SPBalanceHistoryFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance_history, container, false);
        // The first load starts from here, through initData.
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initSubView(View view) {
        refreshRecyclerView = view.findViewById(R.id.super_recycler_view);
        refreshRecyclerView.setEmptyView(view.findViewById(R.id.empty_layout));
        refreshRecyclerView.init(new LinearLayoutManager(getActivity()), this, this);
        // The same second argument, 1, is passed with every setData below.
        mAdapter = new SPBalanceHistoryAdapter(getActivity(), 1);
        refreshRecyclerView.setAdapter(mAdapter);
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
        models = new ArrayList<>();
        SPPersonRequest.getAccountLog(getArguments().getString(KEY_TYPE), page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setRefreshing(false);
                // The first page becomes the list that later pages are appended to, so load-more
                // needs it to be a list that accepts addAll.
                models = (List<SPBalanceModel>) response;
                // A null or empty first page shows the empty view instead of the list.
                if (models != null && models.size() > 0) {
                    mAdapter.setData(models, 1);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, so after a refresh the first load-more asks for page 2.
        page++;
        SPPersonRequest.getAccountLog(getArguments().getString(KEY_TYPE), page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                List<SPBalanceModel> more = (List<SPBalanceModel>) response;
                // An empty page leaves the list as it is and keeps the counter advanced: if page 3
                // comes back empty, page stays 3 and the next load-more asks for 4.
                if (more != null && more.size() > 0) {
                    models.addAll(more);
                    mAdapter.setData(models, 1);
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                // Steps back so a retry asks for the same page: a failed page 3 leaves page at 2,
                // and the next load-more asks for 3 again.
                page--;
            }
        });
    }
}
