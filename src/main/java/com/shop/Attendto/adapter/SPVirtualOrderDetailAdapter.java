/*
 * Lists one order's goods. It reuses the good row that SPNormalOrderListAdapter.productView
 * builds, then adds the comment and buy-again buttons through showCommentAndBuy. The order and the
 * goods list are fixed at construction. The static helper has package access, so other adapters in
 * this package can call it for their own rows, and both buttons report to the
 * OnProductClickListener.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.shop.Attendto.R;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.order.SPOrder;

import java.util.List;

/**
 * The goods of a virtual order's detail: a comment once the order is received, and buying again.
 */
public class SPVirtualOrderDetailAdapter extends BaseAdapter {

    private Context mContext;
    private SPOrder mOrder;
    /**
     * Kept by reference and never replaced; getCount reads its size directly.
     */
    private List<SPProduct> mProducts;
    private OnProductClickListener mListener;

    public interface OnProductClickListener {
        void commentProduct(SPProduct product);

        void buyAgain(SPProduct product);
    }

    public SPVirtualOrderDetailAdapter(Context context, SPOrder order, List<SPProduct> products, OnProductClickListener listener) {
        this.mContext = context;
        this.mOrder = order;
        this.mProducts = products;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return mProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SPProduct product = mProducts.get(position);
        // convertView is not reused: a new row is built on every call.
        View row = SPNormalOrderListAdapter.productView(mContext, parent, product);
        showCommentAndBuy(row, mOrder, product, mListener);
        return row;
    }

    /** Shows "评价" on a good of a received order not yet commented on, and "再次购买". */
    static void showCommentAndBuy(View row, SPOrder order, final SPProduct product, final OnProductClickListener listener) {
        View commentTv = row.findViewById(R.id.comment_tv);
        // Visible only when the order's confirm time is above 0 and the good's isComment is 0. A
        // confirm time of 0 hides the button whatever isComment holds.
        commentTv.setVisibility(order.getConfirmTime() > 0 && product.getIsComment() == 0 ? View.VISIBLE : View.GONE);
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.commentProduct(product);
            }
        });
        View buyAgainTv = row.findViewById(R.id.buy_again_tv);
        // Always set visible, whatever state the row from productView had.
        buyAgainTv.setVisibility(View.VISIBLE);
        buyAgainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.buyAgain(product);
            }
        });
    }
}
