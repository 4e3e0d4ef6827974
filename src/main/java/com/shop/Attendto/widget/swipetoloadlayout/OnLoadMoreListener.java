/*
 * Called by SuperRefreshRecyclerView when its list is scrolled to the end.
 */
package com.shop.Attendto.widget.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
