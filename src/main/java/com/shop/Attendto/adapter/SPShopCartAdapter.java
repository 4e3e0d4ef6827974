/*
 * Shows the cart rows given to updateData, using one of two layouts chosen per row by whether the
 * row carries collocation goods. Both layouts share the check mark, the number and the minus, plus
 * and delete controls. These controls only report to the CartListener with the row and, for number
 * changes, the wanted count. The adapter never changes a row itself, so the listener must change
 * the data and call updateData again for the screen to follow. A collocation row hands its goods
 * to a nested CartCollocateAdapter that reports to the same listener.
 */
package com.shop.Attendto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shop.Attendto.R;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.NoScrollListView;

import java.util.List;

/**
 * The cart's rows: a good, or a collocation whose goods CartCollocateAdapter lists. Each row can
 * be chosen, change its number and be deleted; the listener does the work.
 */
public class SPShopCartAdapter extends BaseAdapter {

    /**
     * View type ids. getViewTypeCount returns 2, so these must stay 0 and 1, the range the list
     * uses to keep its recycled views apart.
     */
    private static final int TYPE_GOODS = 0;
    private static final int TYPE_COLLOCATE = 1;

    private final Context mContext;
    private final CartListener mListener;
    /**
     * Null until updateData is first called; getCount treats that as no rows.
     */
    private List<SPProduct> rows;

    /**
     * Extends the collocation listener, so one object serves both the cart rows and the goods
     * inside collocations.
     */
    public interface CartListener extends CartCollocateAdapter.CartCollocateListener {
        void selectChange(SPProduct row);

        void numChange(SPProduct row, int goodsNum);

        void delete(SPProduct row);
    }

    public SPShopCartAdapter(Context context, CartListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void updateData(List<SPProduct> rows) {
        this.rows = rows;
        // The list is kept by reference and the rows are redrawn at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null collocation list, even an empty one, makes the row a collocation.
        return rows.get(position).getCollocateGoods() != null ? TYPE_COLLOCATE : TYPE_GOODS;
    }

    /**
     * Silences the lint warning on the price text, which is built by joining strings.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SPProduct row = rows.get(position);
        boolean collocate = getItemViewType(position) == TYPE_COLLOCATE;
        // A recycled view always has this row's type because the list keeps recycled views apart
        // by view type, so the layout is chosen only when inflating.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    collocate ? R.layout.cart_collocate_item : R.layout.cart_goods_item, parent, false);
        }
        ImageView checkImg = convertView.findViewById(R.id.check_img);
        // A select value of 1 means chosen; any other value shows the unchecked icon.
        checkImg.setImageResource(row.getSelect() == 1 ? R.drawable.icon_checked : R.drawable.icon_checkno);
        ((TextView) convertView.findViewById(R.id.num_tv)).setText(String.valueOf(row.getGoodsNum()));
        if (collocate) {
            ((NoScrollListView) convertView.findViewById(R.id.collocate_lv)).setAdapter(
                    new CartCollocateAdapter(mContext, row, row.getCollocateGoods(), mListener));
        } else {
            // The stored image path is turned into a full address by SPUtils.getTotalUrl, and the
            // placeholder shows until the image loads.
            Glide.with(mContext).load(SPUtils.getTotalUrl(row.getGoodsImg())).placeholder(R.drawable.icon_product_null)
                    .into((ImageView) convertView.findViewById(R.id.goods_img));
            ((TextView) convertView.findViewById(R.id.name_tv)).setText(row.getGoodsName());
            ((TextView) convertView.findViewById(R.id.spec_tv)).setText(row.getSpecKeyName());
            ((TextView) convertView.findViewById(R.id.price_tv)).setText("¥" + row.getMemberGoodsPrice());
        }
        // All four listeners are set again on every bind and capture this row, so a recycled view
        // reports the row it now shows.
        checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.selectChange(row);
            }
        });
        convertView.findViewById(R.id.minus_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the wanted count, not a step: a count of 3 sends 2, and a count of 1 sends
                // 0. The adapter does no range check, so the listener decides what a count below 1
                // means.
                mListener.numChange(row, row.getGoodsNum() - 1);
            }
        });
        convertView.findViewById(R.id.plus_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise one more than shown: a count of 3 sends 4.
                mListener.numChange(row, row.getGoodsNum() + 1);
            }
        });
        convertView.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.delete(row);
            }
        });
        return convertView;
    }
}
