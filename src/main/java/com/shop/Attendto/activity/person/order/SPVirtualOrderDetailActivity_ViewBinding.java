/*
 * Copies the thirteen views of the virtual order detail layout into SPVirtualOrderDetailActivity's
 * fields and clears them on unbind. The constructor finds each view by resource ID through the
 * Finder and casts it to the field's declared type, such as RelativeLayout, LinearLayout or
 * NoScrollListView. unbind nulls the same thirteen fields, so when a field is added to or removed
 * from the activity, both lists have to change together.
 */
package com.shop.Attendto.activity.person.order;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.NoScrollListView;
import com.shop.Attendto.widget.SPDrawableTextView;

public class SPVirtualOrderDetailActivity_ViewBinding<T extends SPVirtualOrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so a missing ID or a view of the wrong type fails during binding,
   * before refreshView can reach a null field.
   */
  public SPVirtualOrderDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.virtualOrderDetailRl = finder.findRequiredViewAsType(source, R.id.virtual_order_detail_rl, "field 'virtualOrderDetailRl'", RelativeLayout.class);
    target.orderStatusTv = finder.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.mProductList = finder.findRequiredViewAsType(source, R.id.product_list_layout, "field 'mProductList'", NoScrollListView.class);
    target.callPhoneTv = finder.findRequiredViewAsType(source, R.id.call_phone_tv, "field 'callPhoneTv'", SPDrawableTextView.class);
    target.mButtonGallery = finder.findRequiredViewAsType(source, R.id.order_button_gallery_layout, "field 'mButtonGallery'", LinearLayout.class);
    target.orderSnTv = finder.findRequiredViewAsType(source, R.id.order_sn_tv, "field 'orderSnTv'", TextView.class);
    target.addTimeTv = finder.findRequiredViewAsType(source, R.id.add_time_tv, "field 'addTimeTv'", TextView.class);
    target.payTypeTv = finder.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
    target.userNoteTv = finder.findRequiredViewAsType(source, R.id.user_note_tv, "field 'userNoteTv'", TextView.class);
    target.phoneNumberTv = finder.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    target.vrCodeLl = finder.findRequiredViewAsType(source, R.id.vr_code_ll, "field 'vrCodeLl'", LinearLayout.class);
    target.orderFeeTv = finder.findRequiredViewAsType(source, R.id.order_fee_tv, "field 'orderFeeTv'", TextView.class);
    target.amountFeeTv = finder.findRequiredViewAsType(source, R.id.amount_fee_tv, "field 'amountFeeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is one-shot: the target reference is cleared before the fields, so a second call
    // throws instead of nulling them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.virtualOrderDetailRl = null;
    target.orderStatusTv = null;
    target.mProductList = null;
    target.callPhoneTv = null;
    target.mButtonGallery = null;
    target.orderSnTv = null;
    target.addTimeTv = null;
    target.payTypeTv = null;
    target.userNoteTv = null;
    target.phoneNumberTv = null;
    target.vrCodeLl = null;
    target.orderFeeTv = null;
    target.amountFeeTv = null;
  }
}
