/*
 * Fills the recharge-completed activity's two TextView fields from the source view tree in the
 * constructor and sets them back to null in unbind; the binding holds the target only until unbind
 * runs.
 */
package com.shop.Attendto.activity.common;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPRechargeCompletedActivity_ViewBinding<T extends SPRechargeCompletedActivity> implements Unbinder {
  protected T target;

  public SPRechargeCompletedActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the quoted text
    // names the field in that error.
    target.payMoneyTv = finder.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    target.checkOrderTv = finder.findRequiredViewAsType(source, R.id.check_order_tv, "field 'checkOrderTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payMoneyTv = null;
    target.checkOrderTv = null;

    this.target = null;
  }
}
