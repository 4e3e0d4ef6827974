/*
 * Creates an SPPayCompletedActivity_ViewBinding that fills the pay-completed screen's three
 * TextView fields from the source.
 */
package com.shop.Attendto.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPPayCompletedActivity_ViewBinder implements ViewBinder<SPPayCompletedActivity> {
  @Override
  public Unbinder bind(Finder finder, SPPayCompletedActivity target, Object source) {
    return new SPPayCompletedActivity_ViewBinding<>(target, finder, source);
  }
}
