/*
 * ButterKnife calls this entry point to bind SPPrivacyPolicyActivity's views.
 */
package com.shop.Attendto.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPPrivacyPolicyActivity_ViewBinder implements ViewBinder<SPPrivacyPolicyActivity> {
  @Override public Unbinder bind(Finder finder, SPPrivacyPolicyActivity target, Object source) {
    // Each call builds a new binding for the target, and the returned Unbinder clears those views.
    return new SPPrivacyPolicyActivity_ViewBinding<>(target, finder, source);
  }
}
