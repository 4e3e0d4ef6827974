/*
 * Looks up every required view of the virtual-order confirmation screen in source and stores each
 * in the matching field of the target activity, then clears those same fields on unbind. The
 * constructor must run before the activity touches any of these fields. unbind may be called only
 * once, because a second call finds target null and throws.
 */
package com.shop.Attendto.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.SPArrowRowView;
import com.shop.Attendto.widget.SwitchButton;

public class SPConfirmVirtualOrderActivity_ViewBinding<T extends SPConfirmVirtualOrderActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Binds all twenty fields in one pass; if any id is missing from source, findRequiredViewAsType
   * throws and names the field in its message, so the screen fails at creation rather than later
   * with a null field.
   */
  public SPConfirmVirtualOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string is used only in the error message; the class argument makes the lookup
    // cast the view, so a layout view of another type fails here.
    target.confirmRl = finder.findRequiredViewAsType(source, R.id.confirm_rl, "field 'confirmRl'", RelativeLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.product_list, "field 'mRecyclerView'", RecyclerView.class);
    target.orderCouponView = finder.findRequiredViewAsType(source, R.id.order_coupon_view, "field 'orderCouponView'", SPArrowRowView.class);
    target.phoneEt = finder.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.orderMessageView = finder.findRequiredViewAsType(source, R.id.order_message_view, "field 'orderMessageView'", SPArrowRowView.class);
    target.pointTv = finder.findRequiredViewAsType(source, R.id.order_point_tv, "field 'pointTv'", TextView.class);
    target.pointSth = finder.findRequiredViewAsType(source, R.id.order_point_sth, "field 'pointSth'", SwitchButton.class);
    target.balanceTv = finder.findRequiredViewAsType(source, R.id.order_balance_tv, "field 'balanceTv'", TextView.class);
    target.balanceSth = finder.findRequiredViewAsType(source, R.id.order_balance_sth, "field 'balanceSth'", SwitchButton.class);
    target.orderInvoiceView = finder.findRequiredViewAsType(source, R.id.order_invoice_view, "field 'orderInvoiceView'", SPArrowRowView.class);
    target.orderPromTv = finder.findRequiredViewAsType(source, R.id.order_prom_tv, "field 'orderPromTv'", TextView.class);
    target.goodsFeeTv = finder.findRequiredViewAsType(source, R.id.goods_fee_tv, "field 'goodsFeeTv'", TextView.class);
    target.couponFeeTv = finder.findRequiredViewAsType(source, R.id.coupon_fee_tv, "field 'couponFeeTv'", TextView.class);
    target.pointFeeTv = finder.findRequiredViewAsType(source, R.id.point_fee_tv, "field 'pointFeeTv'", TextView.class);
    target.balanceFeeTv = finder.findRequiredViewAsType(source, R.id.balance_fee_tv, "field 'balanceFeeTv'", TextView.class);
    target.orderAmountTv = finder.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);
    target.submitTv = finder.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.orderDiscountRl = finder.findRequiredViewAsType(source, R.id.order_discount_rl, "field 'orderDiscountRl'", RelativeLayout.class);
    target.couponDeductionRl = finder.findRequiredViewAsType(source, R.id.coupon_deduction_rl, "field 'couponDeductionRl'", RelativeLayout.class);
    target.scoreDeductionRl = finder.findRequiredViewAsType(source, R.id.score_deduction_rl, "field 'scoreDeductionRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clears below all work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the activity's references to its views, so any later use of a
    // bound view fails fast with a NullPointerException.
    target.confirmRl = null;
    target.mRecyclerView = null;
    target.orderCouponView = null;
    target.phoneEt = null;
    target.orderMessageView = null;
    target.pointTv = null;
    target.pointSth = null;
    target.balanceTv = null;
    target.balanceSth = null;
    target.orderInvoiceView = null;
    target.orderPromTv = null;
    target.goodsFeeTv = null;
    target.couponFeeTv = null;
    target.pointFeeTv = null;
    target.balanceFeeTv = null;
    target.orderAmountTv = null;
    target.submitTv = null;
    target.orderDiscountRl = null;
    target.couponDeductionRl = null;
    target.scoreDeductionRl = null;

    // Marks this binding as spent; the null check at the top of unbind relies on it.
    this.target = null;
  }
}
