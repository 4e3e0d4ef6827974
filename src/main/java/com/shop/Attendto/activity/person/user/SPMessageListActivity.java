/*
 * Shows one message category in a SuperRefreshRecyclerView, which calls back here for
 * pull-to-refresh and load-more. refreshData goes back to page 1 and replaces the messages list.
 * loadMoreData requests the next page, appends it to that same list and hands the list to the
 * adapter again. Both paths share mPageIndex, the last page requested. The adapter reports taps on
 * unread messages through messageForRead.
 */
package com.shop.Attendto.activity.person.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.SPMessageListAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.SPMessageList;
import com.shop.Attendto.widget.swipetoloadlayout.OnLoadMoreListener;
import com.shop.Attendto.widget.swipetoloadlayout.OnRefreshListener;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of my messages, newest first, a page at a time: EXTRA_TYPE is the category
 * (0 notices, 1 activities, 2 logistics) and EXTRA_TITLE its name. A tap on an unread message
 * marks it read; SPMessageListAdapter opens what the message links to.
 */
public class SPMessageListActivity extends SPBaseActivity implements SPMessageListAdapter.MessageReadListener,
        OnRefreshListener, OnLoadMoreListener {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE = "title";

    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPMessageListAdapter mAdapter;
    private List<SPMessageList> messages;
    /**
     * The category sent with every page request and given to the adapter; getIntExtra makes it 0
     * when the extra is absent.
     */
    private int type;
    /**
     * The last page requested: 1 after a refresh, then 2, 3 and so on as more is loaded.
     */
    private int mPageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        super.setCustomerTitle(true, true, getIntent().getStringExtra(EXTRA_TITLE));
        super.onCreate(savedInstanceState);
        // The same list and empty view as the message centre.
        setContentView(R.layout.activity_message_center);
        super.init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = findViewById(R.id.super_recycler_view);
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_layout));
        // This activity is both the refresh listener and the load-more listener.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        // The adapter gets this activity twice, once as context and once as its read listener,
        // plus the category.
        mAdapter = new SPMessageListAdapter(this, this, type);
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
        // Resetting to 1 means the next load-more asks for page 2, however many pages were loaded
        // before.
        mPageIndex = 1;
        SPUserRequest.getMessageList(type, mPageIndex, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setRefreshing(false);
                // Only a non-empty ArrayList counts as data. An empty page or any other response
                // shows the empty view and leaves the earlier list and adapter data as they were.
                if (response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    // The response list itself becomes messages, so later load-more pages are
                    // appended into it.
                    messages = (List<SPMessageList>) response;
                    mAdapter.updateData(messages);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    /** Appends the next page; a failed page is asked for again next time. */
    private void loadMoreData() {
        // The page number goes up before the request. After a refresh it is 1, so this asks for
        // page 2; if that fails it drops back to 1 and the next load-more asks for 2 again.
        mPageIndex++;
        SPUserRequest.getMessageList(type, mPageIndex, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                // Appends only when a refresh has already set messages and the page has items; an
                // empty page changes nothing but leaves mPageIndex advanced.
                if (messages != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    messages.addAll((List<SPMessageList>) response);
                    mAdapter.updateData(messages);
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                mPageIndex--;
            }
        });
    }

    /** Marks the message read on the server, then hides its unread marker. */
    @Override
    public void messageForRead(final SPMessageList message) {
        SPUserRequest.setMessageForRead(message.getRecId(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // Updates the model in place and redraws the rows instead of reloading the page.
                message.setIsSee("1");
                mAdapter.notifyDataSetChanged();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }
}
