/*
 * Borrows the row holder, the order binding and the good rows from SPNormalOrderListAdapter, so
 * virtual orders are shown the same way as normal ones. bindOrder fills the order's fields and
 * buttons, with the buttons chosen by orderButtons from the order and taps sent to the handler.
 * This adapter then rebuilds the row's good views.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shop.Attendto.R;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.order.SPOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of my virtual orders, with the buttons each order's flags open; taps go to the list's
 * handler as in SPNormalOrderListAdapter.
 */
public class SPVirtualOrderListAdapter extends RecyclerView.Adapter<SPNormalOrderListAdapter.ViewHolder> {

    private Context mContext;
    private Handler mHandler;
    /**
     * Starts empty, so getItemCount is 0 before updateData; updateData keeps the caller's list by
     * reference.
     */
    private List<SPOrder> orders = new ArrayList<>();

    public SPVirtualOrderListAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    public void updateData(List<SPOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public SPNormalOrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SPNormalOrderListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SPNormalOrderListAdapter.ViewHolder holder, int position) {
        SPOrder order = orders.get(position);
        SPNormalOrderListAdapter.bindOrder(mContext, holder.itemView, order, SPNormalOrderListAdapter.orderButtons(order), mHandler);
        LinearLayout products = holder.productsLl;
        // Cleared first because holders are recycled; without it, a reused row would keep the last
        // order's goods next to this order's goods.
        products.removeAllViews();
        for (SPProduct product : order.getProducts()) {
            // Each good gets a freshly built view, made against the products container.
            products.addView(SPNormalOrderListAdapter.productView(mContext, products, product));
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
