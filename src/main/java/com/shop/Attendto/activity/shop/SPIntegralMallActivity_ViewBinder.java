/*
 * Creates the binding for SPIntegralMallActivity by handing the target, finder and source to
 * SPIntegralMallActivity_ViewBinding.
 */
package com.shop.Attendto.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPIntegralMallActivity_ViewBinder implements ViewBinder<SPIntegralMallActivity> {
  @Override
  public Unbinder bind(Finder finder, SPIntegralMallActivity target, Object source) {
    return new SPIntegralMallActivity_ViewBinding<>(target, finder, source);
  }
}
