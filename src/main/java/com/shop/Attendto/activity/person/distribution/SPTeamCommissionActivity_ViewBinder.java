/*
 * Gives ButterKnife a way to bind SPTeamCommissionActivity: bind creates the binding that fills
 * the activity's view fields and returns it as the Unbinder used to release them later.
 */
package com.shop.Attendto.activity.person.distribution;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPTeamCommissionActivity_ViewBinder implements ViewBinder<SPTeamCommissionActivity> {
  @Override
  public Unbinder bind(Finder finder, SPTeamCommissionActivity target, Object source) {
    return new SPTeamCommissionActivity_ViewBinding<>(target, finder, source);
  }
}
