package com.shop.Attendto.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Builds the view binding for SPConfirmIntegralOrderActivity; the returned Unbinder clears it.
 */
public final class SPConfirmIntegralOrderActivity_ViewBinder implements ViewBinder<SPConfirmIntegralOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, SPConfirmIntegralOrderActivity target, Object source) {
    // Nothing is kept here: every call returns its own binding for this target and source.
    return new SPConfirmIntegralOrderActivity_ViewBinding<>(target, finder, source);
  }
}
