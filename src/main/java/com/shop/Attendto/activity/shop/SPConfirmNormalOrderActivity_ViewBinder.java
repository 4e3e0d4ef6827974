/*
 * ButterKnife calls this binder with an activity and a view source, and it returns a binding that
 * fills that activity's view fields and can clear them later.
 */
package com.shop.Attendto.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPConfirmNormalOrderActivity_ViewBinder implements ViewBinder<SPConfirmNormalOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, SPConfirmNormalOrderActivity target, Object source) {
    return new SPConfirmNormalOrderActivity_ViewBinding<>(target, finder, source);
  }
}
