/*
 * Creates the SPMessageCenterActivity_ViewBinding for an activity and view source and returns it
 * as the Unbinder that clears that binding later.
 */
package com.shop.Attendto.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPMessageCenterActivity_ViewBinder implements ViewBinder<SPMessageCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, SPMessageCenterActivity target, Object source) {
    return new SPMessageCenterActivity_ViewBinding<>(target, finder, source);
  }
}
