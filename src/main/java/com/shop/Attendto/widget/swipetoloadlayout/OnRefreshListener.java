/*
 * Called by SuperRefreshRecyclerView when its list is pulled down.
 */
package com.shop.Attendto.widget.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
