/*
 * Creates the SPSelectLiftingAddressActivity_ViewBinding that fills the target's view fields from
 * the given source, and returns it as the Unbinder.
 */
package com.shop.Attendto.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPSelectLiftingAddressActivity_ViewBinder implements ViewBinder<SPSelectLiftingAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, SPSelectLiftingAddressActivity target, Object source) {
    return new SPSelectLiftingAddressActivity_ViewBinding<>(target, finder, source);
  }
}
