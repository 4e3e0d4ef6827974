/*
 * Renders distribution orders into distribute_order_item rows, for display only, with no click
 * handling. The first list comes through the constructor and can later be replaced through
 * updateData, which redraws every row. Each row shows the order number, a status label looked up
 * by index, the goods name, the buyer with the day the order was added, and the order amount
 * beside the commission.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.model.distribute.SPDistributeOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the orders bought through the user's shop: the order, its buyer and good, its amount and
 * the commission it brings.
 */
public class SPDistributeOrderAdapter extends RecyclerView.Adapter<SPDistributeOrderAdapter.ViewHolder> {

    /** By SPDistributeOrder's status. */
    private static final String[] STATUS = {"已付款", "待收货", "已收货", "已完成", "无效"};

    private Context mContext;
    private List<SPDistributeOrder> orders;

    /**
     * The given list may be null; getItemCount then reports zero until updateData supplies one.
     */
    public SPDistributeOrderAdapter(Context context, List<SPDistributeOrder> orders) {
        mContext = context;
        this.orders = orders;
    }

    public void updateData(List<SPDistributeOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.distribute_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SPDistributeOrder order = orders.get(position);
        holder.orderSnTv.setText("订单号：" + order.getOrderSn());
        // The status is used directly as an index into STATUS, so it must be between 0 and 4: 0
        // picks the first label, 4 the last.
        holder.statusTv.setText(STATUS[order.getStatus()]);
        holder.goodsTv.setText(order.getGoodsName());
        // The buyer's nickname and the date are separated by two spaces on one line.
        holder.buyerTv.setText("买家：" + order.getBuyerNickname() + "  "
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date(order.getAddTime() * 1000)));
        // Amount and commission are printed as the model returns them, with no rounding or
        // formatting.
        holder.moneyTv.setText("订单金额¥" + order.getOrderAmount() + "  佣金¥" + order.getMoney());
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView orderSnTv;
        TextView statusTv;
        TextView goodsTv;
        TextView buyerTv;
        TextView moneyTv;

        ViewHolder(View itemView) {
            super(itemView);
            orderSnTv = itemView.findViewById(R.id.order_sn_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            goodsTv = itemView.findViewById(R.id.goods_tv);
            buyerTv = itemView.findViewById(R.id.buyer_tv);
            moneyTv = itemView.findViewById(R.id.money_tv);
        }
    }
}
