/*
 * Creates the SPRegisterActivity_ViewBinding for a target and view source; the returned Unbinder
 * later releases those views.
 */
package com.shop.Attendto.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPRegisterActivity_ViewBinder implements ViewBinder<SPRegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, SPRegisterActivity target, Object source) {
    return new SPRegisterActivity_ViewBinding<>(target, finder, source);
  }
}
