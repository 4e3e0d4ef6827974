/*
 * Wraps a RecyclerView in a SwipeRefreshLayout built in code and relays both gestures to listeners
 * given in init, which must run before either gesture works. A pull down calls the refresh
 * listener. Scrolling down to the bottom calls the load-more listener once, then loadingMore
 * blocks further calls until the caller clears it with setLoadingMore(false). showData and
 * showEmpty switch between the list and an empty view the caller supplies.
 */
package com.shop.Attendto.widget.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list that refreshes when pulled down and asks for more when scrolled to its end, or shows an
 * empty view in its place.
 */
public class SuperRefreshRecyclerView extends FrameLayout {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Caller-controlled switch for load-more; true by default.
     */
    private boolean loadingMoreEnable = true;
    /**
     * Set when load-more fires and cleared only through setLoadingMore, so until the caller clears
     * it, no further load-more calls are made.
     */
    private boolean loadingMore;

    public SuperRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Either listener may be null: that gesture then does nothing. */
    public void init(RecyclerView.LayoutManager layoutManager, final OnRefreshListener refreshListener,
                     OnLoadMoreListener loadMoreListener) {
        recyclerView.setLayoutManager(layoutManager);
        this.loadMoreListener = loadMoreListener;
        // Pull-to-refresh starts enabled only when a refresh listener is given.
        refreshLayout.setEnabled(refreshListener != null);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListener.onRefresh();
            }
        });
        // Each init call adds one more scroll listener beside any already added.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the bottom is reached. For example, a list too short to scroll reports no
                // positive dy and never loads more.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // Load-more is skipped while a refresh is showing, while one is already pending, when
        // switched off, or when no listener is set.
        if (loadMoreListener != null && loadingMoreEnable && !loadingMore && !refreshLayout.isRefreshing()) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public void setLoadingMoreEnable(boolean enabled) {
        loadingMoreEnable = enabled;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void showData() {
        refreshLayout.setVisibility(VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * Without an empty view this does nothing, and the list stays as it was.
     */
    public void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
            refreshLayout.setVisibility(GONE);
        }
    }
}
