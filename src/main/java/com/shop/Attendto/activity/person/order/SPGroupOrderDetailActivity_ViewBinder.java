/*
 * Entry point for binding SPGroupOrderDetailActivity: bind builds a
 * SPGroupOrderDetailActivity_ViewBinding for the target and returns it as the Unbinder.
 */
package com.shop.Attendto.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPGroupOrderDetailActivity_ViewBinder implements ViewBinder<SPGroupOrderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, SPGroupOrderDetailActivity target, Object source) {
    return new SPGroupOrderDetailActivity_ViewBinding<>(target, finder, source);
  }
}
