/*
 * Shows the user's distributed goods in distribute_goods_item rows and forwards both kinds of tap
 * to the OnItemClickListener given at construction. updateData replaces the list and redraws every
 * row, and a null list counts as empty. Whether the check box shows is fixed for the adapter's
 * life by hideCheck, while its ticked state is read from each product's select flag on every bind.
 * The adapter changes no product: a tap on the box asks the listener for the opposite state, and
 * the new icon appears only when the data is rebound.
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
 * Rows of the goods the user distributes, each with a check box (the good's select flag, 1 or 0)
 * unless hideCheck; a tap on the row opens the good.
 */
public class SPDistributeListAdapter extends RecyclerView.Adapter<SPDistributeListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SPProduct product);

        /**
         * select is the opposite of the product's current flag, as computed in onBindViewHolder.
         */
        void checkProductFromCart(SPProduct product, boolean select);
    }

    private Context mContext;
    private OnItemClickListener mListener;
    private boolean hideCheck;
    private List<SPProduct> products;

    public SPDistributeListAdapter(Context context, OnItemClickListener listener, boolean hideCheck) {
        mContext = context;
        mListener = listener;
        this.hideCheck = hideCheck;
    }

    public void updateData(List<SPProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.distribute_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPProduct product = products.get(position);
        holder.nameTv.setText(product.getGoodsName());
        holder.priceTv.setText("¥" + product.getShopPrice());
        Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).placeholder(R.drawable.icon_product_null).into(holder.goodsImg);
        // GONE removes the box from the layout so it takes no space; its click listener is still
        // set below but a gone view receives no taps.
        holder.checkImg.setVisibility(hideCheck ? View.GONE : View.VISIBLE);
        // Only a select value of 1 draws the checked icon; 0 or any other value draws the
        // unchecked one.
        holder.checkImg.setImageResource(product.getSelect() == 1 ? R.drawable.icon_checked : R.drawable.icon_checkno);
        holder.checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the toggled state: a flag of 1 gives false and any other value gives
                // true. The icon is not changed here.
                mListener.checkProductFromCart(product, product.getSelect() != 1);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row, apart from the check box, which has its own listener, reports the
                // product as an item click.
                mListener.onItemClick(product);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView checkImg;
        ImageView goodsImg;
        TextView nameTv;
        TextView priceTv;

        ViewHolder(View itemView) {
            super(itemView);
            checkImg = itemView.findViewById(R.id.check_img);
            goodsImg = itemView.findViewById(R.id.goods_img);
            nameTv = itemView.findViewById(R.id.name_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
        }
    }
}
