/*
 * Binds a list of SPDiscount promotions to discount_item rows of a RecyclerView. The list is held
 * by reference and replaced as a whole by updateData, which redraws every row; until then
 * getItemCount reports zero. Each bound row shows the title, description, end time and picture. A
 * click on a row starts SPDiscountShopListActivity with the promotion's id and title as extras.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.shop.SPDiscountShopListActivity;
import com.shop.Attendto.model.SPDiscount;
import com.shop.Attendto.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The price promotions: picture, title, what it takes off and its end; a promotion opens its goods.
 */
public class SPDiscountAdapter extends RecyclerView.Adapter<SPDiscountAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Null until updateData is first called; getItemCount treats null as empty, so
     * onBindViewHolder is never reached while it is null.
     */
    private List<SPDiscount> discounts;

    public SPDiscountAdapter(Context context) {
        mContext = context;
    }

    public void updateData(List<SPDiscount> discounts) {
        // The caller's list reference is stored as given, so later changes to that list show only
        // after another notifyDataSetChanged.
        this.discounts = discounts;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discount_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPDiscount discount = discounts.get(position);
        holder.titleTv.setText(discount.getTitle());
        holder.descTv.setText(discount.getDescription());
        // End time is read as seconds and multiplied by 1000 into the milliseconds Date expects,
        // e.g. 1500 becomes 1500000; the pattern goes down to minutes and is fixed to the China
        // locale.
        holder.timeTv.setText("截止 " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(discount.getEndTime() * 1000)));
        // Glide loads the full URL built by SPUtils.getTotalUrl as a bitmap fitted to the view,
        // shows the placeholder while loading and caches the source image on disk.
        Glide.with(mContext).load(SPUtils.getTotalUrl(discount.getPromImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.picImg);
        // A new listener is set on every bind, so a recycled row opens the promotion it now shows,
        // reached through the final local captured here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SPDiscountShopListActivity.class);
                intent.putExtra("prom_id", discount.getPromId());
                intent.putExtra("title", discount.getTitle());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return discounts == null ? 0 : discounts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picImg;
        TextView titleTv;
        TextView descTv;
        TextView timeTv;

        ViewHolder(View itemView) {
            super(itemView);
            picImg = itemView.findViewById(R.id.discount_img);
            titleTv = itemView.findViewById(R.id.discount_title_tv);
            descTv = itemView.findViewById(R.id.discount_desc_tv);
            timeTv = itemView.findViewById(R.id.discount_time_tv);
        }
    }
}
