/*
 * Binds each coupon of a home page block to a card that shows its money and title and follows the
 * coupon's link on a tap. The style string is fixed at construction and only changes the money
 * text size. The list is used as passed, and a null list shows no cards.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.model.SPAutoNav;
import com.shop.Attendto.utils.SPUtils;

import java.util.List;

/**
 * The coupons of a home page coupon block: three small cards a row (style "0") or two large
 * ones; a tap follows the coupon's link.
 */
public class HomeAutoCouponAdapter extends RecyclerView.Adapter<HomeAutoCouponAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Compared with "0" by calling equals on the literal, so a null style is handled like any
     * other non-"0" style.
     */
    private String couponStyle;
    private List<SPAutoNav> coupons;

    public HomeAutoCouponAdapter(Context context, String couponStyle, List<SPAutoNav> coupons) {
        this.mContext = context;
        this.couponStyle = couponStyle;
        this.coupons = coupons;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_coupon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPAutoNav coupon = coupons.get(position);
        // The amount is shown as given after a yuan sign, so a money value of 5 reads ¥5.
        holder.moneyTv.setText("¥" + coupon.getMoney());
        // Style "0" gets 18 for the money text and every other style, null included, gets 24, in
        // the default unit of setTextSize.
        holder.moneyTv.setTextSize("0".equals(couponStyle) ? 18 : 24);
        holder.nameTv.setText(coupon.getTitleName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL type and app URL go to SPUtils.homeToPage, which decides where the tap
                // leads.
                SPUtils.homeToPage(mContext, coupon.getUrlType(), coupon.getAppUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row.
        return coupons == null ? 0 : coupons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView moneyTv;
        TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            moneyTv = itemView.findViewById(R.id.coupon_money_tv);
            nameTv = itemView.findViewById(R.id.coupon_name_tv);
        }
    }
}
