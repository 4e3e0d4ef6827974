/*
 * Builds an SPCustomActivity_ViewBinding for the target, which looks up and assigns that
 * activity's views.
 */
package com.shop.Attendto.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPCustomActivity_ViewBinder implements ViewBinder<SPCustomActivity> {
  @Override
  public Unbinder bind(Finder finder, SPCustomActivity target, Object source) {
    return new SPCustomActivity_ViewBinding<>(target, finder, source);
  }
}
