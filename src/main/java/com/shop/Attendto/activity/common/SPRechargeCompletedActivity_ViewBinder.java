/*
 * Lets ButterKnife bind SPRechargeCompletedActivity: bind passes the finder, target and source to
 * a new SPRechargeCompletedActivity_ViewBinding and returns it as the Unbinder.
 */
package com.shop.Attendto.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPRechargeCompletedActivity_ViewBinder implements ViewBinder<SPRechargeCompletedActivity> {
  @Override public Unbinder bind(Finder finder, SPRechargeCompletedActivity target, Object source) {
    return new SPRechargeCompletedActivity_ViewBinding<>(target, finder, source);
  }
}
