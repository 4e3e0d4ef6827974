/*
 * Lets ButterKnife bind SPTextAreaViewActivity: bind builds an SPTextAreaViewActivity_ViewBinding
 * from the finder, target and source and returns it as the Unbinder.
 */
package com.shop.Attendto.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPTextAreaViewActivity_ViewBinder implements ViewBinder<SPTextAreaViewActivity> {
  @Override public Unbinder bind(Finder finder, SPTextAreaViewActivity target, Object source) {
    return new SPTextAreaViewActivity_ViewBinding<>(target, finder, source);
  }
}
