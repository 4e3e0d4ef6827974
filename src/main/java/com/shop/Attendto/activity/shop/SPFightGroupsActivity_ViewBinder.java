/*
 * Lets ButterKnife bind SPFightGroupsActivity by creating an SPFightGroupsActivity_ViewBinding,
 * which looks up its views and later unbinds them.
 */
package com.shop.Attendto.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPFightGroupsActivity_ViewBinder implements ViewBinder<SPFightGroupsActivity> {
  @Override
  public Unbinder bind(Finder finder, SPFightGroupsActivity target, Object source) {
    return new SPFightGroupsActivity_ViewBinding<>(target, finder, source);
  }
}
