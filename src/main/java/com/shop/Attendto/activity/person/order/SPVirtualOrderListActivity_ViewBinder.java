/*
 * Binds SPVirtualOrderListActivity for ButterKnife by handing the target to a new
 * SPVirtualOrderListActivity_ViewBinding, whose unbind clears the fields.
 */
package com.shop.Attendto.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPVirtualOrderListActivity_ViewBinder implements ViewBinder<SPVirtualOrderListActivity> {
  @Override
  public Unbinder bind(Finder finder, SPVirtualOrderListActivity target, Object source) {
    return new SPVirtualOrderListActivity_ViewBinding<>(target, finder, source);
  }
}
