/*
 * Lists store goods, each with an image, name, formatted price and sold count, and opens the
 * product detail screen when an image is tapped. The list comes from the constructor or updateData
 * and is read by getItemCount and onBindViewHolder. The square image size is worked out from the
 * window width on every bind.
 */
package com.shop.Attendto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.model.distribute.SPStoreGood;
import com.shop.Attendto.utils.SPUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SPMicroShopGoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SPStoreGood> storeGoods;

    public SPMicroShopGoodAdapter(Context context, List<SPStoreGood> storeGoods) {
        mContext = context;
        this.storeGoods = storeGoods;
    }

    /**
     * A null list is ignored: the current data stays and nothing redraws. A non-null list is kept
     * by reference.
     */
    public void updateData(List<SPStoreGood> goods) {
        if (goods == null) {
            return;
        }
        this.storeGoods = goods;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.distribute_store_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        final SPStoreGood storeGood = storeGoods.get(position);

        Glide.with(mContext).load(SPUtils.getTotalUrl(storeGood.getGoodsImg())).asBitmap().fitCenter().placeholder(R.drawable
                .icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.goodImg);

        viewHolder.goodName.setText(storeGood.getGoodsName());

        // Double.parseDouble throws on null or non-numeric text, so the price must be numeric;
        // e.g. "12.5" becomes "¥ 12.50" through the 0.00 pattern.
        Double d = Double.parseDouble(storeGood.getGoodsPrice());
        DecimalFormat df = new DecimalFormat("0.00");
        String price = "\u00a5 " + df.format(d);
        // 获取设定的尺寸
        float fontSize = mContext.getResources().getDimension(R.dimen.sp_11);
        // getDimension returns the sp_11 size already converted to pixels, and the span is built
        // from that size and the formatted text.
        SpannableString moneySpanStr = SPUtils.getFirstEndThreeCharScale(price, fontSize);
        viewHolder.goodPrice.setText(moneySpanStr);

        // 设置布局大小
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(mContext) * 170 / 375,
                SPUtils.getWindowWidth(mContext) * 170 / 375);
        // Both sides of the params are window width × 170 / 375 in integer math, multiplied first;
        // e.g. a 750 px window gives 127500 / 375 = 340 px square.
        if (viewHolder.goodImg != null) {
            viewHolder.goodImg.setLayoutParams(params);
        }

        // The null check above does not cover the listener below, so goodImg is still dereferenced
        // there even if the layout lacks good_pic.
        viewHolder.similarTv.setText("已售出 "+storeGood.getSalesSum()+"件");

        // Only the image opens the product; the goods id is passed as a string under goodsID, with
        // no itemID extra.
        viewHolder.goodImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                intent.putExtra("goodsID", "" + storeGood.getGoodsId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero when the constructor was given null and no non-null list has arrived since.
        if (storeGoods == null) {
            return 0;
        }
        return storeGoods.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodImg;
        TextView goodName;
        TextView goodPrice, similarTv;

        public ViewHolder(View itemView) {
            super(itemView);

            goodImg = itemView.findViewById(R.id.good_pic);
            goodName = itemView.findViewById(R.id.good_name);
            goodPrice = itemView.findViewById(R.id.good_price);
            similarTv = itemView.findViewById(R.id.similar_product_tv);
        }
    }
}
