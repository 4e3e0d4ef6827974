/*
 * Connects SPBindAccountActivity to ButterKnife by returning a new
 * SPBindAccountActivity_ViewBinding for each bind call, and that object serves as the Unbinder.
 */
package com.shop.Attendto.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPBindAccountActivity_ViewBinder implements ViewBinder<SPBindAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, SPBindAccountActivity target, Object source) {
    return new SPBindAccountActivity_ViewBinding<>(target, finder, source);
  }
}
