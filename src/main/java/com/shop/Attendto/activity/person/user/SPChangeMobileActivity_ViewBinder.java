/*
 * Gives ButterKnife the binding for the change-mobile activity. Each bind call builds a new
 * binding that keeps that target until unbind.
 */
package com.shop.Attendto.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPChangeMobileActivity_ViewBinder implements ViewBinder<SPChangeMobileActivity> {
  @Override public Unbinder bind(Finder finder, SPChangeMobileActivity target, Object source) {
    return new SPChangeMobileActivity_ViewBinding<>(target, finder, source);
  }
}
