/*
 * Returns the generated SPApplyAfterSaleActivity_ViewBinding for a target, which lets ButterKnife
 * bind the activity's views.
 */
package com.shop.Attendto.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPApplyAfterSaleActivity_ViewBinder implements ViewBinder<SPApplyAfterSaleActivity> {
  @Override
  public Unbinder bind(Finder finder, SPApplyAfterSaleActivity target, Object source) {
    return new SPApplyAfterSaleActivity_ViewBinding<>(target, finder, source);
  }
}
