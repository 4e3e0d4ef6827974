/*
 * Feeds a ListView with the goods of one order, each row built by
 * SPNormalOrderListAdapter.productView and then given its actions. The return button shows the
 * refund label when the product has a return id, or else the after-sale label when canApplyReturn
 * allows it; the same return-id test picks applyReturn or checkReturn on click. The comment and
 * buy-again buttons are left to SPVirtualOrderDetailAdapter.showCommentAndBuy, which takes this
 * adapter's listener, so the listener type extends the virtual adapter's interface.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.R;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.order.SPOrder;

import java.util.List;

/**
 * The goods of an order's detail, each with what can be done with it: after-sale (or its refund
 * page once asked for), a comment once received, and buying it again.
 */
public class SPNormalOrderDetailAdapter extends BaseAdapter {

    private Context mContext;
    private SPOrder mOrder;
    private List<SPProduct> mProducts;
    private OnProductClickListener mListener;

    /** With commentProduct and buyAgain of the virtual order's goods. */
    public interface OnProductClickListener extends SPVirtualOrderDetailAdapter.OnProductClickListener {
        void applyReturn(SPProduct product);

        void checkReturn(SPProduct product);
    }

    public SPNormalOrderDetailAdapter(Context context, SPOrder order, List<SPProduct> products, OnProductClickListener listener) {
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
        // convertView is ignored, so each call inflates a new row.
        final SPProduct product = mProducts.get(position);
        View row = SPNormalOrderListAdapter.productView(mContext, parent, product);
        TextView returnTv = row.findViewById(R.id.return_tv);
        // A return id means a return was already asked for, and it takes priority over the
        // after-sale check on the order.
        if (!SPStringUtils.isEmpty(product.getReturnId())) {
            returnTv.setText("查看退款");
            returnTv.setVisibility(View.VISIBLE);
        } else if (SPNormalOrderListAdapter.canApplyReturn(mOrder)) {
            returnTv.setText("申请售后");
            returnTv.setVisibility(View.VISIBLE);
        }
        // The listener is attached even if the button stays hidden; the click checks the return id
        // again, not the label.
        returnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPStringUtils.isEmpty(product.getReturnId())) {
                    mListener.applyReturn(product);
                } else {
                    mListener.checkReturn(product);
                }
            }
        });
        // Hands the same row, order, product and listener to the shared helper, which sets up the
        // comment and buy-again actions.
        SPVirtualOrderDetailAdapter.showCommentAndBuy(row, mOrder, product, mListener);
        return row;
    }
}
