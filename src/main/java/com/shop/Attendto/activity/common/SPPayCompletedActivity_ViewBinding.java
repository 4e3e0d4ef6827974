/*
 * Fills the pay-completed activity's three TextViews from the source and nulls them on unbind.
 * Each lookup is required and typed, so a missing id or a non-TextView fails during binding. A
 * second unbind throws IllegalStateException.
 */
package com.shop.Attendto.activity.common;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPPayCompletedActivity_ViewBinding<T extends SPPayCompletedActivity> implements Unbinder {
  protected T target;

  public SPPayCompletedActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.payTradeNoTv = finder.findRequiredViewAsType(source, R.id.pay_trade_no_tv, "field 'payTradeNoTv'", TextView.class);
    target.payMoneyTv = finder.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    target.checkOrderTv = finder.findRequiredViewAsType(source, R.id.check_order_tv, "field 'checkOrderTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payTradeNoTv = null;
    target.payMoneyTv = null;
    target.checkOrderTv = null;

    this.target = null;
  }
}
