/*
 * Hands ButterKnife the binding of SPConfirmVirtualOrderActivity's views; the returned Unbinder
 * clears it.
 */
package com.shop.Attendto.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPConfirmVirtualOrderActivity_ViewBinder implements ViewBinder<SPConfirmVirtualOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, SPConfirmVirtualOrderActivity target, Object source) {
    return new SPConfirmVirtualOrderActivity_ViewBinding<>(target, finder, source);
  }
}
