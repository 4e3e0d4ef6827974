/*
 * Builds the generated binding that fills SPRefundOrderActivity's view fields from the given
 * source, returning it as the Unbinder.
 */
package com.shop.Attendto.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPRefundOrderActivity_ViewBinder implements ViewBinder<SPRefundOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, SPRefundOrderActivity target, Object source) {
    return new SPRefundOrderActivity_ViewBinding<>(target, finder, source);
  }
}
