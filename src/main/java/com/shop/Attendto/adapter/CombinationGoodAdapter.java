/*
 * Fills a ListView with the goods of a combination offer, each with a check marker, image, name,
 * price, a saving worked out as original price minus price, and a quantity. The adapter never
 * changes a good's checked state itself; a tap on the check icon only hands the good to
 * CheckCollocationListener. The receiver is expected to update the model and then call updateData,
 * which replaces the list and redraws every row.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.model.shop.SPCombinationGood;
import com.shop.Attendto.utils.SPUtils;

import java.math.BigDecimal;
import java.util.List;

public class CombinationGoodAdapter extends BaseAdapter {

    private Context mContext;
    private List<SPCombinationGood> combinationGoods;
    private CheckCollocationListener mListener;

    /**
     * The list is read directly by getCount and getItem, so it must not be null; the listener may
     * be null.
     */
    public CombinationGoodAdapter(Context mContext,
                                  List<SPCombinationGood> combinationGoods, CheckCollocationListener listener) {
        this.mContext = mContext;
        this.combinationGoods = combinationGoods;
        this.mListener = listener;
    }

    /**
     * Replaces the list this adapter reads and redraws the rows; this is how check-state changes
     * made by the listener become visible.
     */
    public void updateData(List<SPCombinationGood> combinationGoods) {
        this.combinationGoods = combinationGoods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return combinationGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return combinationGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is given, and stores the holder as its tag for
        // reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.combination_good_item, null);
            holder.collocationCheckImg = convertView.findViewById(R.id.collocation_check_img);
            holder.collocationImg = convertView.findViewById(R.id.collocation_img);
            holder.collocationName = convertView.findViewById(R.id.collocation_name);
            holder.collocationPrice = convertView.findViewById(R.id.collocation_price);
            holder.collocationCutPrice = convertView.findViewById(R.id.collocation_cut_price);
            holder.collocationNum = convertView.findViewById(R.id.collocation_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SPCombinationGood combinationGood = combinationGoods.get(position);
        //设置选中状态
        if (combinationGood.isCheck()) {
            holder.collocationCheckImg.setImageResource(R.drawable.icon_checked);
        } else {
            holder.collocationCheckImg.setImageResource(R.drawable.icon_checkno);
        }
        Glide.with(mContext).load(SPUtils.getTotalUrl(combinationGood.getOriginalImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.collocationImg);
        holder.collocationName.setText(combinationGood.getGoodsName());
        holder.collocationPrice.setText("￥" + combinationGood.getPrice());
        // The saving is worked out in BigDecimal and then turned into a double for display; for
        // example, an original price of 100 and a price of 80 give "省￥20.0".
        BigDecimal originalPrice = new BigDecimal(combinationGood.getOriginalPrice());
        BigDecimal price = new BigDecimal(combinationGood.getPrice());
        holder.collocationCutPrice.setText("省￥" + originalPrice.subtract(price).doubleValue());
        holder.collocationNum.setText("x" + combinationGood.getNum());
        //设置选中
        holder.collocationCheckImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.check(combinationGood);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views between binds through the convertView tag.
     */
    class ViewHolder {
        ImageView collocationCheckImg;
        ImageView collocationImg;
        TextView collocationName;
        TextView collocationPrice;
        TextView collocationCutPrice;
        TextView collocationNum;
    }

    /**
     * Receives the tapped good; it is up to the receiver to toggle its check state and refresh the
     * adapter.
     */
    public interface CheckCollocationListener {
        void check(SPCombinationGood combinationGood);
    }
}
