/*
 * Lists the goods of an order under confirmation, with each row's picture, name, spec, unit price
 * and quantity. The goods arrive through updateData, and rows are only bound, without click
 * handling.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shop.Attendto.R;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.utils.SPUtils;

import java.util.List;

/**
 * The goods of an order being confirmed: picture, name, spec, price and number.
 */
public class SPConfirmOrderProductAdapter extends RecyclerView.Adapter<SPConfirmOrderProductAdapter.ViewHolder> {

    private final Context mContext;
    private List<SPProduct> products;

    /**
     * No goods are given here, so the list shows no rows until updateData is called.
     */
    public SPConfirmOrderProductAdapter(Context context) {
        mContext = context;
    }

    /**
     * Swaps the list reference and rebinds all rows; passing null empties the view.
     */
    public void updateData(List<SPProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.confirm_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SPProduct product = products.get(position);
        // The image URL is completed by getTotalUrl and loaded with Glide's defaults, without the
        // asBitmap and disk cache settings the home adapters use.
        Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).placeholder(R.drawable.icon_product_null).into(holder.goodsImg);
        holder.nameTv.setText(product.getGoodsName());
        holder.specTv.setText(product.getSpecKeyName());
        // Shows the goods price and not the shop price used on the home page cards.
        holder.priceTv.setText("¥" + product.getGoodsPrice());
        // The quantity is shown with an x in front, so a count of 2 reads x2.
        holder.numTv.setText("x" + product.getGoodsNum());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero.
        return products == null ? 0 : products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView nameTv;
        TextView specTv;
        TextView priceTv;
        TextView numTv;

        ViewHolder(View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.goods_img);
            nameTv = itemView.findViewById(R.id.name_tv);
            specTv = itemView.findViewById(R.id.spec_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            numTv = itemView.findViewById(R.id.num_tv);
        }
    }
}
