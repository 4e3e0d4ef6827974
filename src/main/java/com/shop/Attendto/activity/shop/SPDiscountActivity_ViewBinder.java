/*
 * Lets ButterKnife bind SPDiscountActivity by creating an SPDiscountActivity_ViewBinding, which
 * looks up its views and later unbinds them.
 */
package com.shop.Attendto.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPDiscountActivity_ViewBinder implements ViewBinder<SPDiscountActivity> {
  @Override
  public Unbinder bind(Finder finder, SPDiscountActivity target, Object source) {
    return new SPDiscountActivity_ViewBinding<>(target, finder, source);
  }
}
