/*
 * Shows points-mall goods in integral_mall_item rows and reports the product tapped to the
 * OnItemClickListener given at construction. updateData swaps the list and redraws every row, and
 * a null list counts as empty. Each row gets the name, the exchange points with their unit, the
 * shop price, and the picture Glide loads from the full URL.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.utils.SPUtils;

import java.util.List;

/**
 * The points mall's goods: picture, name, the points one takes and its price; a tap goes to the
 * listener.
 */
public class SPIntegralMallAdapter extends RecyclerView.Adapter<SPIntegralMallAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SPProduct product);
    }

    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * Null until the first updateData, which getItemCount answers with zero.
     */
    private List<SPProduct> products;

    public SPIntegralMallAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void updateData(List<SPProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_mall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPProduct product = products.get(position);
        holder.nameTv.setText(product.getGoodsName());
        // The points come from getExchangeIntegral and the price from getShopPrice; both are
        // shown, and neither is worked out from the other.
        holder.integralTv.setText(product.getExchangeIntegral() + "积分");
        holder.priceTv.setText("¥" + product.getShopPrice());
        // The source image is cached on disk and fitted into the view as a bitmap, with the
        // placeholder shown until it loads.
        Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.picImg);
        // The listener gets the product captured at this bind, so a recycled row reports the
        // product it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(product);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picImg;
        TextView nameTv;
        TextView integralTv;
        TextView priceTv;

        ViewHolder(View itemView) {
            super(itemView);
            picImg = itemView.findViewById(R.id.product_pic_img);
            nameTv = itemView.findViewById(R.id.product_name_tv);
            integralTv = itemView.findViewById(R.id.integral_tv);
            priceTv = itemView.findViewById(R.id.product_price_tv);
        }
    }
}
