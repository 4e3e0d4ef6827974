/*
 * Lets ButterKnife bind SPOrderInvoiceActivity's annotated views by creating an
 * SPOrderInvoiceActivity_ViewBinding for the given target, finder and source.
 */
package com.shop.Attendto.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPOrderInvoiceActivity_ViewBinder implements ViewBinder<SPOrderInvoiceActivity> {
  @Override
  public Unbinder bind(Finder finder, SPOrderInvoiceActivity target, Object source) {
    return new SPOrderInvoiceActivity_ViewBinding<>(target, finder, source);
  }
}
