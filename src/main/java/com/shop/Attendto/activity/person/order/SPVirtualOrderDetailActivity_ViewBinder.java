/*
 * Supplies ButterKnife's ViewBinder for the virtual order detail screen: bind creates the matching
 * ViewBinding, which fills the target's view fields and serves as its Unbinder.
 */
package com.shop.Attendto.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPVirtualOrderDetailActivity_ViewBinder implements ViewBinder<SPVirtualOrderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, SPVirtualOrderDetailActivity target, Object source) {
    return new SPVirtualOrderDetailActivity_ViewBinding<>(target, finder, source);
  }
}
