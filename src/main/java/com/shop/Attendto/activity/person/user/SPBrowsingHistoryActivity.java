/*
 * Shows the goods the user has viewed, grouped into day sections, and lets the user delete chosen
 * entries. The whole history is loaded at once; refresh and paging are turned off. An "编辑" button
 * added to the title bar toggles edit mode, which shows the delete button and tells the adapter to
 * draw check marks. Checking an item flips a flag on the model itself. Delete collects the ids of
 * every checked item across all days, sends them in one request, and reloads on success.
 */
package com.shop.Attendto.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.activity.shop.SPProductListActivity;
import com.shop.Attendto.adapter.SPBrowsingHistoryAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.SPBrowItem;
import com.shop.Attendto.model.SPBrowseProduct;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods I viewed, a section a day; "编辑" lets me choose some and delete them.
 */
public class SPBrowsingHistoryActivity extends SPBaseActivity implements SPBrowsingHistoryAdapter.OnItemClickListener {

    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;

    /**
     * The adapter gets this activity for item taps, check toggles and "similar" taps.
     */
    private SPBrowsingHistoryAdapter adapter;
    /**
     * Null until the first load succeeds. It is a list of day sections, each holding its visited
     * items.
     */
    private List<SPBrowseProduct> history;
    /**
     * Passed to the adapter on every redraw, so check marks show only while it is true.
     */
    private boolean isEdit;
    private TextView editTv;
    private View deleteTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "浏览记录");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsing_history);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // The edit button is built in code and pinned to the right of the title bar. It fills the
        // bar's height and has 30 px of right padding.
        FrameLayout titleLayout = findViewById(R.id.title_normal_layout);
        editTv = new TextView(this);
        editTv.setText("编辑");
        editTv.setTextColor(getResources().getColor(R.color.white));
        editTv.setGravity(Gravity.CENTER_VERTICAL);
        editTv.setPadding(0, 0, 30, 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        titleLayout.addView(editTv, lp);
        deleteTv = findViewById(R.id.delete_tv);
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_layout));
        // No listeners are given and both gestures are disabled, because the history arrives in
        // one request.
        refreshRecyclerView.init(new LinearLayoutManager(this), null, null);
        refreshRecyclerView.setRefreshEnabled(false);
        refreshRecyclerView.setLoadingMoreEnable(false);
        adapter = new SPBrowsingHistoryAdapter(this, this);
        refreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling switches the label between "编辑" and "完成" and shows the delete button
                // only while editing. It then redraws the list with the new mode.
                isEdit = !isEdit;
                editTv.setText(isEdit ? "完成" : "编辑");
                deleteTv.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                adapter.updateBrowData(history, isEdit);
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChosen();
            }
        });
    }

    @Override
    public void initData() {
        // Also called after a deletion. isEdit is left alone, so edit mode stays on across the
        // reload.
        SPShopRequest.getBrowsingHistory(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The new list replaces the old one, and deleteChosen scans whichever list is
                // current.
                history = (List<SPBrowseProduct>) response;
                adapter.updateBrowData(history, isEdit);
                if (history.isEmpty()) {
                    refreshRecyclerView.showEmpty();
                } else {
                    refreshRecyclerView.showData();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    private void deleteChosen() {
        List<String> ids = new ArrayList<>();
        // Walks every day and every item in it, collecting the visit id of each checked item.
        for (SPBrowseProduct day : history) {
            for (SPBrowItem item : day.getVisitList()) {
                if (item.isCheck()) {
                    ids.add(item.getVisitId());
                }
            }
        }
        // With nothing checked, a toast is shown and no request is sent.
        if (ids.isEmpty()) {
            showToast("请选择要删除的商品");
            return;
        }
        // The ids go as one comma-joined string; for example, three checked items give "12,15,20".
        SPShopRequest.deleteBrowsingHistory(TextUtils.join(",", ids), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // Reloading from the server rebuilds the list without the deleted entries.
                initData();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void checkItem(SPBrowItem spBrowItem) {
        // The check state lives on the item object itself, so a redraw is enough to show it.
        spBrowItem.setCheck(!spBrowItem.isCheck());
        adapter.updateBrowData(history, isEdit);
    }

    @Override
    public void onItemClick(SPBrowItem spBrowItem) {
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", spBrowItem.getGoodsId());
        startActivity(intent);
    }

    @Override
    public void onSimilarClick(int catid) {
        Intent intent = new Intent(this, SPProductListActivity.class);
        // The category id is sent as a String, because the product list reads "categoryID" that
        // way.
        intent.putExtra("categoryID", String.valueOf(catid));
        startActivity(intent);
    }
}
