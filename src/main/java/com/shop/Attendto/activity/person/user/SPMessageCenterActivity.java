/*
 * Shows the user's message notices in a list that is fetched again from the server each time the
 * screen resumes. onCreate sets the title, inflates the layout, binds views and then calls the
 * base init. onResume starts refreshData. On success it gives a non-empty result to the adapter;
 * otherwise it switches the list to its empty view. On failure it only shows the error text.
 * Pull-to-refresh and load-more are switched off, so resuming is the only way the list reloads.
 */
package com.shop.Attendto.activity.person.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.ListDividerItemDecoration;
import com.shop.Attendto.adapter.MessageCenterAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.SPMessageNotice;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SPMessageCenterActivity extends SPBaseActivity {

    private MessageCenterAdapter mAdapter;
    private List<SPMessageNotice> messageNoticeList;

    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.message_center_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Fills refreshRecyclerView, which initSubViews dereferences, so binding has to happen
        // before that method is reached.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {

        View emptyView = findViewById(R.id.empty_layout);
        // This view appears when refreshData calls showEmpty.
        refreshRecyclerView.setEmptyView(emptyView);

        /** 初始化 */
        refreshRecyclerView.init(new LinearLayoutManager(this), null, null);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(dividerDrawable));
        // Both gestures are disabled, leaving onResume as the only trigger for reloading.
        refreshRecyclerView.setRefreshEnabled(false);
        refreshRecyclerView.setLoadingMoreEnable(false);

        // The adapter starts with no data until the first successful response reaches it.
        mAdapter = new MessageCenterAdapter(this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {


    }

    @Override
    public void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen fetches the whole list again.
        refreshData();
        JPushInterface.onResume(this);
    }

    private void refreshData(){
        // The loading toast is hidden on both the success and the failure path.
        showLoadingSmallToast();
        SPUserRequest.getMessageNotice(new SPSuccessListener() {
            @Override
            public void onResponse(String json, Object result) {
                hideLoadingSmallToast();
                // Only a non-empty ArrayList counts as data. Null, another type or an empty list
                // all lead to the empty view, and the list is stored and passed to the adapter as
                // is.
                if (result != null && result instanceof ArrayList && ((ArrayList) result).size() > 0) {
                    messageNoticeList = (List<SPMessageNotice>) result;
                    mAdapter.updateData(messageNoticeList);
                    refreshRecyclerView.showData();
                } else {
                    // mAdapter is not updated in this branch.
                    refreshRecyclerView.showEmpty();
                }
            }

        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                // The list's visible state is left as it was; only the error message is shown.
                showFailedToast(errorMsg);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with JPushInterface.onResume in onResume so the push SDK sees both lifecycle
        // events.
        JPushInterface.onPause(this);
    }
}
