/*
 * Gives ButterKnife a binder for SPFindPasswordActivity: bind returns a new
 * SPFindPasswordActivity_ViewBinding built from the target, finder and source.
 */
package com.shop.Attendto.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPFindPasswordActivity_ViewBinder implements ViewBinder<SPFindPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, SPFindPasswordActivity target, Object source) {
    return new SPFindPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
