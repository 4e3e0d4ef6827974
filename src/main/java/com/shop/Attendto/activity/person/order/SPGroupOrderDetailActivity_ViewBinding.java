/*
 * Binds the group order detail screen's views into the activity's fields and later clears them.
 * The constructor looks up each view by id in the given source and assigns it to the matching
 * field. unbind() sets every one of those fields back to null and drops the held activity.
 * Construction must come first, and unbind() may run only once.
 */
package com.shop.Attendto.activity.person.order;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.NoScrollListView;
import com.shop.Attendto.widget.SPDrawableTextView;

/**
 * Binds the group order detail's views and clears them on unbind.
 */
public class SPGroupOrderDetailActivity_ViewBinding<T extends SPGroupOrderDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind(), and
   * null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup is required. A view that is absent from the source, or is not of the given class,
   * fails the whole binding with an exception whose message carries the quoted field description.
   */
  public SPGroupOrderDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.orderStatusTv = finder.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.groupOrderDetailRl = finder.findRequiredViewAsType(source, R.id.group_order_detail_rl, "field 'groupOrderDetailRl'", RelativeLayout.class);
    // The phone field is the project's own drawable text view, and the product list is a list view
    // that does not scroll itself, so the layout must declare exactly these classes at these ids.
    target.callPhoneTv = finder.findRequiredViewAsType(source, R.id.call_phone_tv, "field 'callPhoneTv'", SPDrawableTextView.class);
    target.consigneeTv = finder.findRequiredViewAsType(source, R.id.order_consignee_tv, "field 'consigneeTv'", TextView.class);
    target.addressTv = finder.findRequiredViewAsType(source, R.id.order_address_txtv, "field 'addressTv'", TextView.class);
    target.shippingFeeTv = finder.findRequiredViewAsType(source, R.id.shipping_fee_tv, "field 'shippingFeeTv'", TextView.class);
    target.orderAddressArrowImg = finder.findRequiredViewAsType(source, R.id.order_address_arrow_img, "field 'orderAddressArrowImg'", ImageView.class);
    target.mProductList = finder.findRequiredViewAsType(source, R.id.product_list_layout, "field 'mProductList'", NoScrollListView.class);
    target.orderSnTv = finder.findRequiredViewAsType(source, R.id.order_sn_tv, "field 'orderSnTv'", TextView.class);
    target.addTimeTv = finder.findRequiredViewAsType(source, R.id.add_time_tv, "field 'addTimeTv'", TextView.class);
    target.payTypeTv = finder.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
    target.userNoteTv = finder.findRequiredViewAsType(source, R.id.user_note_tv, "field 'userNoteTv'", TextView.class);
    target.couponFeeTv = finder.findRequiredViewAsType(source, R.id.coupon_fee_tv, "field 'couponFeeTv'", TextView.class);
    target.pointFeeTv = finder.findRequiredViewAsType(source, R.id.point_fee_tv, "field 'pointFeeTv'", TextView.class);
    target.balanceFeeTv = finder.findRequiredViewAsType(source, R.id.balance_fee_tv, "field 'balanceFeeTv'", TextView.class);
    target.promFeeTv = finder.findRequiredViewAsType(source, R.id.prom_fee_tv, "field 'promFeeTv'", TextView.class);
    target.amountFeeTv = finder.findRequiredViewAsType(source, R.id.amount_fee_tv, "field 'amountFeeTv'", TextView.class);
    target.mButtonGallery = finder.findRequiredViewAsType(source, R.id.order_button_gallery_layout, "field 'mButtonGallery'", LinearLayout.class);
    target.addressRl = finder.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    target.checkGroupTv = finder.findRequiredViewAsType(source, R.id.check_group_tv, "field 'checkGroupTv'", TextView.class);
    target.shippingRl = finder.findRequiredViewAsType(source, R.id.shipping_rl, "field 'shippingRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() reaches this guard, because the end of the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the activity from holding the old view tree. Activity code that
    // touches any of these fields after unbind sees null.
    target.orderStatusTv = null;
    target.groupOrderDetailRl = null;
    target.callPhoneTv = null;
    target.consigneeTv = null;
    target.addressTv = null;
    target.shippingFeeTv = null;
    target.orderAddressArrowImg = null;
    target.mProductList = null;
    target.orderSnTv = null;
    target.addTimeTv = null;
    target.payTypeTv = null;
    target.userNoteTv = null;
    target.couponFeeTv = null;
    target.pointFeeTv = null;
    target.balanceFeeTv = null;
    target.promFeeTv = null;
    target.amountFeeTv = null;
    target.mButtonGallery = null;
    target.addressRl = null;
    target.checkGroupTv = null;
    target.shippingRl = null;

    // Clearing the target last arms the guard above against a repeated call.
    this.target = null;
  }
}
