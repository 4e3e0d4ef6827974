/*
 * Fills five view fields of a SPRefundOrderActivity from the layout when constructed, and nulls
 * them again in unbind. The constructor must run after the activity's layout is set, or the
 * required lookups fail.
 */
package com.shop.Attendto.activity.person.order;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPRefundOrderActivity_ViewBinding<T extends SPRefundOrderActivity> implements Unbinder {
  protected T target;

  public SPRefundOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType call fails with an error naming the field if the id is missing
    // or the view has a different type.
    target.refundReasonRl = finder.findRequiredViewAsType(source, R.id.refund_reason_rl, "field 'refundReasonRl'", RelativeLayout.class);
    target.refundReason = finder.findRequiredViewAsType(source, R.id.refund_reason, "field 'refundReason'", TextView.class);
    target.refundContact = finder.findRequiredViewAsType(source, R.id.refund_contact, "field 'refundContact'", EditText.class);
    target.refundMobile = finder.findRequiredViewAsType(source, R.id.refund_mobile, "field 'refundMobile'", EditText.class);
    target.refundTv = finder.findRequiredViewAsType(source, R.id.refund_tv, "field 'refundTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target afterwards makes a second unbind fail here instead of silently nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refundReasonRl = null;
    target.refundReason = null;
    target.refundContact = null;
    target.refundMobile = null;
    target.refundTv = null;

    this.target = null;
  }
}
