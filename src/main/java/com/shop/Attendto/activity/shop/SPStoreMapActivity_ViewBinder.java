/*
 * Builds an SPStoreMapActivity_ViewBinding for the given target and source and returns it as the
 * Unbinder.
 */
package com.shop.Attendto.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPStoreMapActivity_ViewBinder implements ViewBinder<SPStoreMapActivity> {
  @Override
  public Unbinder bind(Finder finder, SPStoreMapActivity target, Object source) {
    return new SPStoreMapActivity_ViewBinding<>(target, finder, source);
  }
}
