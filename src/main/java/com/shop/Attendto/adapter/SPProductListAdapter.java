/*
 * Shows SPProduct items in a RecyclerView using one of two row layouts, picked by the type given
 * to the constructor. Type 1 inflates a list row with a favorable-rate line. Any other value
 * inflates a row whose picture is sized from the window width. Callers supply rows through
 * updateData, and getItemCount and onBindViewHolder then read that same list. In both modes a tap
 * on the picture sends the product of that row to the OnItemClickListener.
 */
package com.shop.Attendto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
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
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.utils.SPUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 产品列表适配器
 */
public class SPProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Layout switch read by both onCreateViewHolder and onBindViewHolder: 1 means list mode and
     * every other value means the second layout. Both methods must test it the same way, or the
     * holder cast in onBindViewHolder fails.
     */
    private int mType;
    private List<SPProduct> products;
    /**
     * May be null; both click handlers check it before calling.
     */
    private OnItemClickListener mListener;

    public SPProductListAdapter(Context ctx, OnItemClickListener listener, int type){
        this.mContext = ctx;
        this.mListener = listener;
        this.mType = type;
    }

    public interface OnItemClickListener {
        void onItemClick(SPProduct product);
    }

    /**
     * A null list is ignored, so the rows already shown stay and no refresh is fired. Otherwise
     * the list is stored as given, not copied, and every row is redrawn.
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
        // viewType is not used, so every row of one adapter gets the same layout, chosen by mType
        // alone.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (mType == 1){ // 列表模式
            View view = inflater.inflate(R.layout.product_home_item2, parent, false);
            return new ListViewHolder(view);
        }
        View view = inflater.inflate(R.layout.product_list_recy_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder superHolder, int position) {
        final SPProduct product = products.get(position);
        if (mType != 1){ // 非列表模式
            ViewHolder holder = (ViewHolder)superHolder;
            holder.nameTv.setText(product.getGoodsName());

            // parseDouble throws on a null or non-numeric price string. For example, "12.5"
            // becomes 12.5, then "0.00" formats it to "12.50", giving "¥ 12.50".
            Double d = Double.parseDouble(product.getShopPrice());
            DecimalFormat df = new DecimalFormat("0.00");
            String price = "\u00A5 "+df.format(d);
            // getDimension returns the sp_11 size already converted to pixels; it goes with the
            // price string to the SPUtils helper that builds the styled text.
            float fontSize = mContext.getResources().getDimension(R.dimen.sp_11);
            SpannableString moneySpanStr = SPUtils.getFirstEndThreeCharScale(price, fontSize);

            holder.priceTv.setText(moneySpanStr);
            holder.commentTv.setText("已售"+product.getAllSalsum()+"件");

            Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                    .into(holder.picImg);

            // The picture is a square whose side is 170/375 of the window width, computed in int
            // arithmetic. For example, a width of 1080 gives 1080*170/375 = 489 pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(mContext)*170/375, SPUtils.getWindowWidth(mContext)*170/375);
            if (holder.picImg != null){
                holder.picImg.setLayoutParams(params);
            }

            // product is the final local of this bind, so the listener set here reports the row
            // bound last. It replaces any listener from an earlier bind of this recycled view.
            holder.picImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onItemClick(product);
                    }
                }
            });
        } else {
            ListViewHolder holder = (ListViewHolder)superHolder;
            holder.nameTv.setText(product.getGoodsName());

            // Unlike the other mode, the raw price string is used without parsing or rounding, so
            // "99" shows as "¥99".
            String price = "\u00A5" + product.getShopPrice();
            SpannableString priceSpanStr = new SpannableString(price);
            float fontSize = mContext.getResources().getDimension(R.dimen.sp_12);
            // The span covers index 0 to 1, which is only the yen sign, drawn at the sp_12 size in
            // pixels. The digits keep the TextView's own text size.
            priceSpanStr.setSpan(new AbsoluteSizeSpan((int) fontSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceTv.setText(priceSpanStr);

            holder.commentTv.setText("已售出"+product.getAllSalsum()+"件");

            Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                    .into(holder.picImg);

            // A missing rate is shown as 100% positive reviews; otherwise the value is shown as
            // given, followed by the percent sign.
            if (product.getFavorableRate() == null){
                holder.scoreTv.setText("100%好评");
            } else {
                holder.scoreTv.setText(product.getFavorableRate()+"%好评");
            }

            holder.picImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onItemClick(product);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Stays 0 until updateData has received a non-null list.
        if (products == null){
            return 0;
        }
        return products.size();
    }

    /**
     * Holder for the non-list layout; its views are looked up once here and reused on every bind
     * of a recycled row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picImg;
        TextView nameTv;
        TextView priceTv;
        TextView commentTv;

        public ViewHolder(View itemView) {
            super(itemView);
            picImg = itemView.findViewById(R.id.product_pic_img);
            nameTv = itemView.findViewById(R.id.product_name_tv);
            priceTv = itemView.findViewById(R.id.product_price_tv);
            commentTv = itemView.findViewById(R.id.comment_tv);
        }
    }

    /**
     * Holder for list mode (type 1), which adds the score view on top of the other layout's
     * fields.
     */
    private class ListViewHolder extends RecyclerView.ViewHolder{
        ImageView picImg;
        TextView nameTv;
        TextView priceTv;
        TextView commentTv;
        TextView scoreTv;

        ListViewHolder(View itemView) {
            super(itemView);
            picImg = itemView.findViewById(R.id.product_pic_img);
            nameTv = itemView.findViewById(R.id.product_name_tv);
            priceTv = itemView.findViewById(R.id.product_price_tv);
            commentTv = itemView.findViewById(R.id.product_comment_tv);
            scoreTv = itemView.findViewById(R.id.shop_score_tv);

            picImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                    intent.putExtra("goodsID", products.get(position).getGoodsId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
