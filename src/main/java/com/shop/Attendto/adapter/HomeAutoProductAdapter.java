/*
 * Shows the goods of a home page group as cards with a picture, name and price, and a tap opens
 * the product's detail screen. The show type chosen at construction selects between two item
 * layouts and, for type 0, sets a square picture size from the screen width. The goods arrive
 * later through updateData, and until then the count is zero.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import java.util.List;

/**
 * The goods of a home page goods group: a grid of two columns (show type 0) or a list; a tap
 * opens the product.
 */
public class HomeAutoProductAdapter extends RecyclerView.Adapter<HomeAutoProductAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Fixed for the adapter's life: 0 means the first item layout with sized pictures, and any
     * other value means the second layout.
     */
    private int showType;
    private List<SPProduct> products;

    /**
     * No goods are given here, so getItemCount returns 0 until updateData is called.
     */
    public HomeAutoProductAdapter(Context context, int showType) {
        this.mContext = context;
        this.showType = showType;
    }

    /**
     * Replaces the list reference and rebinds every row; passing null empties the view.
     */
    public void updateData(List<SPProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same layout, since the choice depends only on showType and not on
        // viewType.
        int layout = showType == 0 ? R.layout.product_home_item : R.layout.product_home_item2;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPProduct product = products.get(position);
        holder.nameTv.setText(product.getGoodsName());
        holder.priceTv.setText("¥" + product.getShopPrice());
        if (showType == 0) {
            // Each side is 170/375 of the window width, and the multiplication comes first so the
            // integer division loses less; a 1080-pixel window gives 183600/375, which is 489.
            int side = SPUtils.getWindowWidth(mContext) * 170 / 375;
            // The params are replaced rather than edited, so any margins set on the picture in the
            // layout are dropped.
            holder.picImg.setLayoutParams(new LinearLayout.LayoutParams(side, side));
        }
        // The image URL is completed by getTotalUrl, and the placeholder shows while the picture
        // loads and when no picture is loaded.
        Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.picImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the product's goods id under the goodsID key.
                mContext.startActivity(new Intent(mContext, SPProductDetailActivity.class).putExtra("goodsID", product.getGoodsId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero.
        return products == null ? 0 : products.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picImg;
        TextView nameTv;
        TextView priceTv;

        ViewHolder(View itemView) {
            super(itemView);
            picImg = itemView.findViewById(R.id.product_pic_img);
            nameTv = itemView.findViewById(R.id.product_name_tv);
            priceTv = itemView.findViewById(R.id.product_price_tv);
        }
    }
}
