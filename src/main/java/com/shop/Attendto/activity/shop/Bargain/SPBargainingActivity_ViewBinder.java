package com.shop.Attendto.activity.shop.Bargain;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Builds the view binding for SPBargainingActivity; the returned Unbinder clears it.
 */
public final class SPBargainingActivity_ViewBinder implements ViewBinder<SPBargainingActivity> {
  @Override
  public Unbinder bind(Finder finder, SPBargainingActivity target, Object source) {
    // Each call makes a new binding for the target, with views found from source.
    return new SPBargainingActivity_ViewBinding<>(target, finder, source);
  }
}
