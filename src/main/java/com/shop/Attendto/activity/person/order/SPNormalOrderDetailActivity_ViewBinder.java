/*
 * Lets Butter Knife bind this activity: bind builds a binding object that fills the target's view
 * fields from source and can later clear them.
 */
package com.shop.Attendto.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPNormalOrderDetailActivity_ViewBinder
    implements ViewBinder<SPNormalOrderDetailActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SPNormalOrderDetailActivity target,
      Object source) {
    return new SPNormalOrderDetailActivity_ViewBinding<>(target, finder, source);
  }
}
