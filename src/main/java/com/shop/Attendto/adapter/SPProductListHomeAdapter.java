/*
 * Binds SPProduct items into RecyclerView rows of a single layout showing name, two-decimal price,
 * picture and sold count. The list comes from updateData and is read by getItemCount and
 * onBindViewHolder. Click handlers are attached once per holder in its constructor and look up the
 * product at tap time from the holder's layout position. A picture tap goes to onItemClick and a
 * tap on the sold-count text goes to onSimilarClick.
 */
package com.shop.Attendto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.utils.SPUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 首页商品列表适配器
 */
public class SPProductListHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SPProduct> products;
    private OnItemClickListener mListener;

    public SPProductListHomeAdapter(Context ctx, OnItemClickListener listener){
        this.mContext = ctx;
        this.mListener = listener;
    }

    /**
     * Both methods receive the product of the tapped row, so a caller must implement both.
     */
    public interface OnItemClickListener {
        void onSimilarClick(SPProduct product);
        void onItemClick(SPProduct product);
    }

    /**
     * A null list is ignored and the current rows stay on screen. Otherwise the list is stored as
     * given and all rows are redrawn.
     */
    public void updateData(List<SPProduct> products){
        if (products == null){
            return;
        }
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this same layout; viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_home_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder superHolder, int position) {
            ViewHolder holder = (ViewHolder)superHolder;
            final SPProduct product = products.get(position);
            holder.nameTv.setText(product.getGoodsName());

            // parseDouble throws on a null or non-numeric price. A price of "8" is shown as "¥
            // 8.00" after the "0.00" formatting.
            Double d = Double.parseDouble(product.getShopPrice());
            DecimalFormat df = new DecimalFormat("0.00");
            String price = "\u00A5 "+df.format(d);
            // sp_11 is converted to pixels and passed with the price string to the SPUtils helper
            // that builds the styled text.
            float fontSize = mContext.getResources().getDimension(R.dimen.sp_11);
            SpannableString moneySpanStr = SPUtils.getFirstEndThreeCharScale(price, fontSize);

            holder.priceTv.setText(moneySpanStr);

            Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                    .into(holder.picImg);

            // The square picture is 170/375 of the window width in integer pixels. For example, a
            // width of 750 gives 750*170/375 = 340.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(mContext)*170/375, SPUtils.getWindowWidth(mContext)*170/375);
            if (holder.picImg != null){
                holder.picImg.setLayoutParams(params);
            }

        // This view shows the sold count, and taps on it are routed to onSimilarClick by the
        // holder.
        holder.similarTv.setText("已售出 "+product.getAllSalsum()+"件");
    }

    @Override
    public int getItemCount() {
        if (products == null){
            return 0;
        }
        return products.size();
    }

    /**
     * Listeners are attached here rather than in onBindViewHolder, so they resolve the product
     * when tapped. As a result they follow the row's current position after recycling or after
     * updateData.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picImg;
        TextView nameTv;
        TextView priceTv;
        TextView similarTv;

        public ViewHolder(View itemView) {
            super(itemView);
            picImg = itemView.findViewById(R.id.product_pic_img);
            nameTv = itemView.findViewById(R.id.product_name_tv);
            priceTv = itemView.findViewById(R.id.product_price_tv);
            similarTv = itemView.findViewById(R.id.similar_product_tv);

            picImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        int position = ViewHolder.this.getLayoutPosition()-1;
                        mListener.onItemClick(products.get(position));
                    }
                }
            });

            similarTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        int position = ViewHolder.this.getLayoutPosition()-1;
                        mListener.onSimilarClick(products.get(position));
                    }
                }
            });
        }
    }
}
