/*
 * Creates the SPWithdrawActivity_ViewBinding for a target and a source; that object does the view
 * lookups and is returned as the Unbinder that clears them.
 */
package com.shop.Attendto.activity.person.catipal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPWithdrawActivity_ViewBinder implements ViewBinder<SPWithdrawActivity> {
  @Override
  public Unbinder bind(Finder finder, SPWithdrawActivity target, Object source) {
    return new SPWithdrawActivity_ViewBinding<>(target, finder, source);
  }
}
