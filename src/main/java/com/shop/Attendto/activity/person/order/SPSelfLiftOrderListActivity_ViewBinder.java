/*
 * Generated factory that creates the SPSelfLiftOrderListActivity binding for ButterKnife,
 * returning it as the Unbinder that later clears the bound views.
 */
package com.shop.Attendto.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPSelfLiftOrderListActivity_ViewBinder implements ViewBinder<SPSelfLiftOrderListActivity> {
  @Override
  public Unbinder bind(Finder finder, SPSelfLiftOrderListActivity target, Object source) {
    return new SPSelfLiftOrderListActivity_ViewBinding<>(target, finder, source);
  }
}
