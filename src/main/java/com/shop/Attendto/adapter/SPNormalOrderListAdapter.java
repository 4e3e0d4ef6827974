/*
 * Shows a user's orders in order_list_item rows, each with a nested list of its goods, and
 * supplies static helpers that the order detail adapters reuse. bindOrder fills the header, total
 * and buttons and posts Messages to the Handler given at construction, with the button's tag or 11
 * as what and the order as obj. productView inflates one product row; onBindViewHolder clears the
 * nested layout, adds a fresh row per product, and shows the return button by the same rules as
 * the detail adapter. orderButtons turns an order's flags into button models; binding itself uses
 * the models already held by the order.
 */
package com.shop.Attendto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.R;
import com.shop.Attendto.model.OrderButtonModel;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of my orders of goods: the goods, the amount and the buttons the list's dealModel gave the
 * order. A tap on a row sends 11, a button its code, with the order, to the list's handler.
 */
public class SPNormalOrderListAdapter extends RecyclerView.Adapter<SPNormalOrderListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Receives every row and button click as a Message built in bindOrder, with the order attached
     * as obj.
     */
    private Handler mHandler;
    private OnProductClickListener mListener;
    /**
     * Starts as an empty list because getItemCount reads its size without a null check; updateData
     * must therefore not be given null.
     */
    private List<SPOrder> orders = new ArrayList<>();

    public interface OnProductClickListener {
        void applyReturn(SPProduct product);

        void checkReturn(SPProduct product);
    }

    public SPNormalOrderListAdapter(Context context, Handler handler, OnProductClickListener listener) {
        this.mContext = context;
        this.mHandler = handler;
        this.mListener = listener;
    }

    public void updateData(List<SPOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPOrder order = orders.get(position);
        // The header, total and buttons are filled first; the buttons are taken from the order's
        // own models, not rebuilt from its flags here.
        bindOrder(mContext, holder.itemView, order, order.getButtonModels(), mHandler);
        // A recycled row still holds the previous order's product views, so they are removed
        // before this order's goods are added.
        holder.productsLl.removeAllViews();
        for (final SPProduct product : order.getProducts()) {
            View row = productView(mContext, holder.productsLl, product);
            TextView returnTv = row.findViewById(R.id.return_tv);
            // A return id means a return was already asked for and takes priority over
            // canApplyReturn.
            if (!SPStringUtils.isEmpty(product.getReturnId())) {
                returnTv.setText("查看退款");
                returnTv.setVisibility(View.VISIBLE);
            } else if (canApplyReturn(order)) {
                returnTv.setText("申请售后");
                returnTv.setVisibility(View.VISIBLE);
            }
            // The click checks the return id again, so the action matches the label chosen above.
            returnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SPStringUtils.isEmpty(product.getReturnId())) {
                        mListener.applyReturn(product);
                    } else {
                        mListener.checkReturn(product);
                    }
                }
            });
            // Each product row is inflated against productsLl for its layout params but attached
            // only here.
            holder.productsLl.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /** The buttons an order's flags open on its row. */
    public static List<OrderButtonModel> orderButtons(SPOrder order) {
        // Buttons are added in a fixed order: pay, cancel, receive, shipping, then cancel details.
        // A cancel flag of 1 or 2 gives the cancel button, and every other flag opens its button
        // only at 1. Example: pay 1 and shipping 1 give two models, tags 667 and 669, the first
        // light.
        List<OrderButtonModel> buttons = new ArrayList<>();
        if (order.getPayBtn() == 1) {
            buttons.add(new OrderButtonModel("支付", 667, true));
        }
        if (order.getCancelBtn() == 1 || order.getCancelBtn() == 2) {
            buttons.add(new OrderButtonModel("取消订单", 666, false));
        }
        if (order.getReceiveBtn() == 1) {
            buttons.add(new OrderButtonModel("确认收货", 668, true));
        }
        if (order.getShippingBtn() == 1) {
            buttons.add(new OrderButtonModel("查看物流", 669, false));
        }
        if (order.getCancelInfoBtn() == 1) {
            buttons.add(new OrderButtonModel("取消详情", 702, false));
        }
        return buttons;
    }

    /** After-sale opens once a paid order is on its way or received, and it was not cancelled. */
    static boolean canApplyReturn(SPOrder order) {
        // Pay status must be 1 and both cancel flags 0; an order with pay status 1 and a cancel
        // flag of 2 gets no after-sale.
        return order.getPayStatus() == 1 && order.getCancelBtn() == 0 && order.getCancelInfoBtn() == 0;
    }

    /**
     * Fills an order_list_item row: the order number, its state, the amount, and a button per
     * model, each posting its code with the order; a tap on the row posts 11.
     */
    @SuppressLint("SetTextI18n")
    static void bindOrder(Context context, View row, final SPOrder order, List<OrderButtonModel> buttons, final Handler handler) {
        ((TextView) row.findViewById(R.id.order_sn_tv)).setText("订单编号：" + order.getOrderSn());
        ((TextView) row.findViewById(R.id.order_status_tv)).setText(order.getOrderStatusDetail());
        // The total counts units, not lines: two products with goods nums 2 and 3 show 5.
        int count = 0;
        for (SPProduct product : order.getProducts()) {
            count += product.getGoodsNum();
        }
        ((TextView) row.findViewById(R.id.order_total_tv)).setText("共" + count + "件商品  实付款：¥" + order.getOrderAmount());
        LinearLayout gallery = row.findViewById(R.id.order_button_gallery_layout);
        // Old buttons are removed because the same row is rebound to other orders.
        gallery.removeAllViews();
        // A null button list is allowed and leaves the gallery empty.
        for (int i = 0; buttons != null && i < buttons.size(); i++) {
            final OrderButtonModel button = buttons.get(i);
            TextView buttonTv = (TextView) LayoutInflater.from(context).inflate(R.layout.order_button_gallery_item, gallery, false);
            buttonTv.setText(button.getText());
            // A light button gets the red background with red text, and any other button the white
            // background with black text.
            buttonTv.setBackgroundResource(button.isLight() ? R.drawable.red_button_selector : R.drawable.white_button_selector);
            buttonTv.setTextColor(context.getResources().getColor(button.isLight() ? R.color.red : R.color.black));
            buttonTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button posts a new Message whose what is its tag and whose obj is the
                    // order, so the handler tells buttons apart by what.
                    Message.obtain(handler, button.getTag(), order).sendToTarget();
                }
            });
            gallery.addView(buttonTv);
        }
        // Setting the row's listener after the buttons' does not take their clicks, since each
        // button handles its own click.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message.obtain(handler, 11, order).sendToTarget();
            }
        });
    }

    /** A good of an order (order_product_item), its actions hidden. */
    @SuppressLint("SetTextI18n")
    public static View productView(Context context, ViewGroup parent, SPProduct product) {
        // Inflated with the given parent for its layout params but not attached; callers add it
        // themselves, as onBindViewHolder does.
        View row = LayoutInflater.from(context).inflate(R.layout.order_product_item, parent, false);
        ((TextView) row.findViewById(R.id.product_name_tv)).setText(product.getGoodsName());
        ((TextView) row.findViewById(R.id.product_spec_tv)).setText(product.getSpecKeyName());
        ((TextView) row.findViewById(R.id.product_price_tv)).setText("¥" + product.getGoodsPrice());
        ((TextView) row.findViewById(R.id.product_num_tv)).setText("x" + product.getGoodsNum());
        // Loads the picture from the full URL built by SPUtils.getTotalUrl, with the placeholder
        // until it arrives.
        Glide.with(context).load(SPUtils.getTotalUrl(product.getGoodsImg())).placeholder(R.drawable.icon_product_null)
                .into((ImageView) row.findViewById(R.id.product_img));
        return row;
    }

    /**
     * Holds only the nested goods layout; the order's other views are looked up in bindOrder on
     * each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout productsLl;

        ViewHolder(View itemView) {
            super(itemView);
            productsLl = itemView.findViewById(R.id.product_list_ll);
        }
    }
}
