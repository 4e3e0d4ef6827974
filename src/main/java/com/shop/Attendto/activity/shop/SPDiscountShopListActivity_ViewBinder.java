/*
 * Lets ButterKnife bind SPDiscountShopListActivity by creating an
 * SPDiscountShopListActivity_ViewBinding, which looks up its views and later unbinds them.
 */
package com.shop.Attendto.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPDiscountShopListActivity_ViewBinder implements ViewBinder<SPDiscountShopListActivity> {
  @Override
  public Unbinder bind(Finder finder, SPDiscountShopListActivity target, Object source) {
    return new SPDiscountShopListActivity_ViewBinding<>(target, finder, source);
  }
}
