/*
 * Creates the binding for an SPNormalOrderListActivity by passing target, finder and source to
 * SPNormalOrderListActivity_ViewBinding, which does the lookups.
 */
package com.shop.Attendto.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPNormalOrderListActivity_ViewBinder
    implements ViewBinder<SPNormalOrderListActivity> {
  @Override
  public Unbinder bind(Finder finder, final SPNormalOrderListActivity target, Object source) {
    return new SPNormalOrderListActivity_ViewBinding<>(target, finder, source);
  }
}
