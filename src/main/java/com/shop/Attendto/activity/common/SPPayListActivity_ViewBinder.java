/*
 * Hands ButterKnife a new SPPayListActivity_ViewBinding, whose constructor does all the view
 * lookup and listener wiring.
 */
package com.shop.Attendto.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPPayListActivity_ViewBinder
        implements  ViewBinder<SPPayListActivity> {
  @Override public Unbinder bind(Finder finder, SPPayListActivity target, Object source) {
    return new SPPayListActivity_ViewBinding<>(target, finder, source);
  }
}
