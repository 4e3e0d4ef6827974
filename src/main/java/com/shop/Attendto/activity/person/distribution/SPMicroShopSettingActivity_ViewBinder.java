/*
 * Hands ButterKnife a new SPMicroShopSettingActivity_ViewBinding for the given target and view
 * source, and that binding does the actual view lookups.
 */
package com.shop.Attendto.activity.person.distribution;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPMicroShopSettingActivity_ViewBinder implements ViewBinder<SPMicroShopSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SPMicroShopSettingActivity target, Object source) {
    return new SPMicroShopSettingActivity_ViewBinding<>(target, finder, source);
  }
}
