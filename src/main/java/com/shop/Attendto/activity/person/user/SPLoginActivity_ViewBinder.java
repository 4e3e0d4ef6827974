/*
 * Factory that builds SPLoginActivity_ViewBinding for an activity and view source and returns it
 * as the Unbinder that later undoes the binding.
 */
package com.shop.Attendto.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPLoginActivity_ViewBinder implements ViewBinder<SPLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, SPLoginActivity target, Object source) {
    return new SPLoginActivity_ViewBinding<>(target, finder, source);
  }
}
