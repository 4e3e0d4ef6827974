/*
 * Feeds a ListView with the goods of a group order, building each row through
 * SPNormalOrderListAdapter.productView. The buy-again action appears only when a team founder was
 * given, and a click on it passes the product to the listener. The product list is fixed at
 * construction and must not be null, since getCount reads its size directly.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.shop.Attendto.R;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.shop.SPTeamFounder;

import java.util.List;

/**
 * The goods of a group order's detail; with the order's team known, each can be bought again in
 * that deal.
 */
public class SPGroupOrderDetailAdapter extends BaseAdapter {

    private Context mContext;
    private SPTeamFounder mTeamFounder;
    private List<SPProduct> mProducts;
    private OnProductClickListener mListener;

    public interface OnProductClickListener {
        void buyAgain(SPProduct product);
    }

    public SPGroupOrderDetailAdapter(Context context, SPTeamFounder teamFounder, List<SPProduct> products, OnProductClickListener listener) {
        this.mContext = context;
        this.mTeamFounder = teamFounder;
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
        // convertView is not reused: every call inflates a fresh row through productView.
        final SPProduct product = mProducts.get(position);
        View row = SPNormalOrderListAdapter.productView(mContext, parent, product);
        View buyAgainTv = row.findViewById(R.id.buy_again_tv);
        // A null founder hides the action with GONE; the click listener is attached either way.
        buyAgainTv.setVisibility(mTeamFounder != null ? View.VISIBLE : View.GONE);
        buyAgainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.buyAgain(product);
            }
        });
        return row;
    }
}
