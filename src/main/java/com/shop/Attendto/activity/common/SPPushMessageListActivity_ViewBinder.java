/*
 * ButterKnife calls this entry point to bind SPPushMessageListActivity's views.
 */
package com.shop.Attendto.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPPushMessageListActivity_ViewBinder implements ViewBinder<SPPushMessageListActivity> {
  @Override public Unbinder bind(Finder finder, SPPushMessageListActivity target, Object source) {
    // Each call builds a new binding for the target, and the returned Unbinder clears those views.
    return new SPPushMessageListActivity_ViewBinding<>(target, finder, source);
  }
}
