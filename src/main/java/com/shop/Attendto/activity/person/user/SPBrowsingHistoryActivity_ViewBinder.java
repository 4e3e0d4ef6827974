/*
 * Lets ButterKnife bind the browsing-history activity's views by passing the target, finder and
 * source to a new binding object.
 */
package com.shop.Attendto.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPBrowsingHistoryActivity_ViewBinder implements ViewBinder<SPBrowsingHistoryActivity> {
  @Override public Unbinder bind(Finder finder, SPBrowsingHistoryActivity target, Object source) {
    return new SPBrowsingHistoryActivity_ViewBinding<>(target, finder, source);
  }
}
