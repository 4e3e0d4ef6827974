/*
 * Looks up every view that the points-order confirmation screen uses by its resource id and stores
 * each one in the matching field of the given activity. The constructor does all the lookups at
 * once when the binding is created. unbind() later sets those same fields back to null and drops
 * the activity reference. The two methods must be called in that order, and only once each. Every
 * field set in the constructor has a matching null assignment in unbind(), so both lists have to
 * change together.
 */
package com.shop.Attendto.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.SPArrowRowView;
import com.shop.Attendto.widget.SwitchButton;

/**
 * The type parameter is bounded by the activity class, so the same binding also fills the fields
 * of any subclass of that activity.
 */
public class SPConfirmIntegralOrderActivity_ViewBinding<T extends SPConfirmIntegralOrderActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind(). A null value means the bindings have
   * already been cleared.
   */
  protected T target;

  /**
   * Each lookup goes through ButterKnife's Finder. The Finder searches source for the id, casts
   * the view to the given class, and throws if the view is missing or has the wrong type. The
   * quoted field description is used in that error message.
   */
  public SPConfirmIntegralOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each assignment stands alone, so the order does not matter. A layout that lacks any one of
    // these ids makes construction fail before the screen is used.
    target.confirmRl = finder.findRequiredViewAsType(source, R.id.confirm_rl, "field 'confirmRl'", RelativeLayout.class);
    target.consigneeLayout = finder.findRequiredViewAsType(source, R.id.consignee_layout, "field 'consigneeLayout'", RelativeLayout.class);
    target.mConsigneeTv = finder.findRequiredViewAsType(source, R.id.order_consignee_tv, "field 'mConsigneeTv'", TextView.class);
    target.orderAddressRl = finder.findRequiredViewAsType(source, R.id.order_address_rl, "field 'orderAddressRl'", RelativeLayout.class);
    target.orderAddressTv = finder.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
    target.mAddressTv = finder.findRequiredViewAsType(source, R.id.consignee_address_tv, "field 'mAddressTv'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.product_list, "field 'mRecyclerView'", RecyclerView.class);
    target.hasPointTv = finder.findRequiredViewAsType(source, R.id.has_point_tv, "field 'hasPointTv'", TextView.class);
    target.orderPromTv = finder.findRequiredViewAsType(source, R.id.order_prom_tv, "field 'orderPromTv'", TextView.class);
    target.goodsFeeTv = finder.findRequiredViewAsType(source, R.id.goods_fee_tv, "field 'goodsFeeTv'", TextView.class);
    target.shippingFeeTv = finder.findRequiredViewAsType(source, R.id.shipping_fee_tv, "field 'shippingFeeTv'", TextView.class);
    target.balanceFeeTv = finder.findRequiredViewAsType(source, R.id.balance_fee_tv, "field 'balanceFeeTv'", TextView.class);
    target.totalAmountTv = finder.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'totalAmountTv'", TextView.class);
    target.balanceTv = finder.findRequiredViewAsType(source, R.id.order_balance_tv, "field 'balanceTv'", TextView.class);
    // The class argument decides the cast, so this id must point to the app's SwitchButton widget,
    // not a platform switch.
    target.balanceSth = finder.findRequiredViewAsType(source, R.id.order_balance_sth, "field 'balanceSth'", SwitchButton.class);
    target.orderMessageView = finder.findRequiredViewAsType(source, R.id.order_message_view, "field 'orderMessageView'", SPArrowRowView.class);
    target.orderInvoiceView = finder.findRequiredViewAsType(source, R.id.order_invoice_view, "field 'orderInvoiceView'", SPArrowRowView.class);
    target.orderAmountTv = finder.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);
    target.submitTv = finder.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.buyShopNumTv = finder.findRequiredViewAsType(source, R.id.buy_shop_num_tv, "field 'buyShopNumTv'", TextView.class);
    target.orderDiscountRl = finder.findRequiredViewAsType(source, R.id.order_discount_rl, "field 'orderDiscountRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the field once into a local lets the null check and all the clears below work on the
    // same reference.
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field means the activity no longer holds view references after unbinding.
    target.confirmRl = null;
    target.consigneeLayout = null;
    target.mConsigneeTv = null;
    target.orderAddressRl = null;
    target.orderAddressTv = null;
    target.mAddressTv = null;
    target.mRecyclerView = null;
    target.hasPointTv = null;
    target.orderPromTv = null;
    target.goodsFeeTv = null;
    target.shippingFeeTv = null;
    target.balanceFeeTv = null;
    target.totalAmountTv = null;
    target.balanceTv = null;
    target.balanceSth = null;
    target.orderMessageView = null;
    target.orderInvoiceView = null;
    target.orderAmountTv = null;
    target.submitTv = null;
    target.buyShopNumTv = null;
    target.orderDiscountRl = null;

    // Setting target to null last makes any later unbind() hit the exception above.
    this.target = null;
  }
}
