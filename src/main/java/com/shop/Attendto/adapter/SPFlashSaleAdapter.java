/*
 * Shows the goods of a flash sale in flash_sale_item rows and sends taps to an
 * OnFlashSaleListener. The static state method works out from the server time, start and end which
 * of three phases a sale is in, and binding uses that phase for the buy button's label and
 * background. Both a row tap and a button tap are forwarded with the sale, the button in every
 * phase, so the listener decides what a click outside the running phase does. updateData swaps the
 * list and redraws every row.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.model.shop.SPFlashSale;
import com.shop.Attendto.utils.SPUtils;

import java.util.List;

/**
 * The goods of one flash sale: picture, name, sale and shop price, the number sold, and a button
 * that buys while the sale runs and says when it does not.
 */
public class SPFlashSaleAdapter extends RecyclerView.Adapter<SPFlashSaleAdapter.ViewHolder> {

    /**
     * Public so that callers can compare the result of state against the same values.
     */
    public static final int STATE_COMING = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_OVER = 2;

    public interface OnFlashSaleListener {
        void onItemClick(SPFlashSale sale);

        void onBuyClick(SPFlashSale sale);
    }

    private Context mContext;
    private OnFlashSaleListener mListener;
    private List<SPFlashSale> sales;

    public SPFlashSaleAdapter(Context context, OnFlashSaleListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Whether the sale is still to come, running or over by the server's time. */
    public static int state(SPFlashSale sale) {
        // Start is inclusive and end exclusive: with start 100 and end 200, a server time of 99 is
        // coming, 100 and 199 are running, and 200 is over.
        if (sale.getServerTime() < sale.getStartTime()) {
            return STATE_COMING;
        }
        return sale.getServerTime() < sale.getEndTime() ? STATE_RUNNING : STATE_OVER;
    }

    public void updateData(List<SPFlashSale> sales) {
        this.sales = sales;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.flash_sale_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPFlashSale sale = sales.get(position);
        holder.nameTv.setText(sale.getGoodsName());
        holder.priceTv.setText("¥" + sale.getPrice());
        holder.shopPriceTv.setText("¥" + sale.getShopPrice());
        // The strike-through flag is OR-ed onto the existing flags so none of them are cleared,
        // and rebinding a recycled row leaves it set.
        holder.shopPriceTv.setPaintFlags(holder.shopPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.soldTv.setText("已抢" + sale.getBuyNum() + "件 / 共" + sale.getGoodsNum() + "件");
        int state = state(sale);
        // Only a running sale looks at stock: 10 bought of 10 gives the sold-out label, 9 of 10
        // the buy label. Coming and over sales show their label whatever the stock.
        holder.buyTv.setText(state == STATE_COMING ? "即将开始" : state == STATE_OVER ? "已结束"
                : sale.getBuyNum() >= sale.getGoodsNum() ? "已抢光" : "马上抢");
        // Only the running phase gets the red background, so a running sale that is sold out is
        // still red.
        holder.buyTv.setBackgroundResource(state == STATE_RUNNING ? R.drawable.shape_solid_red_gradient_corners_10dp
                : R.drawable.shape_solid_gray_corners_10dp);
        Glide.with(mContext).load(SPUtils.getTotalUrl(sale.getOriginalImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.picImg);
        // The row and the button each get their own listener, so a tap on the button goes only to
        // onBuyClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(sale);
            }
        });
        // Set on every bind so that a recycled button forwards the sale it now shows.
        holder.buyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBuyClick(sale);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sales == null ? 0 : sales.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picImg;
        TextView nameTv;
        TextView priceTv;
        TextView shopPriceTv;
        TextView soldTv;
        TextView buyTv;

        ViewHolder(View itemView) {
            super(itemView);
            picImg = itemView.findViewById(R.id.product_pic_img);
            nameTv = itemView.findViewById(R.id.product_name_tv);
            priceTv = itemView.findViewById(R.id.product_price_tv);
            shopPriceTv = itemView.findViewById(R.id.shop_price_tv);
            soldTv = itemView.findViewById(R.id.sold_tv);
            buyTv = itemView.findViewById(R.id.flash_buy_tv);
        }
    }
}
