/*
 * Lets ButterKnife bind SPSearchCommonActivity: bind creates an SPSearchCommonActivity_ViewBinding
 * from the finder, target and source and returns it as the Unbinder.
 */
package com.shop.Attendto.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPSearchCommonActivity_ViewBinder implements ViewBinder<SPSearchCommonActivity> {
  @Override public Unbinder bind(Finder finder, SPSearchCommonActivity target, Object source) {
    return new SPSearchCommonActivity_ViewBinding<>(target, finder, source);
  }
}
