/*
 * Entry point for binding SPCommentCenterActivity: bind builds a
 * SPCommentCenterActivity_ViewBinding, which looks up the views at once, and returns it.
 */
package com.shop.Attendto.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPCommentCenterActivity_ViewBinder implements ViewBinder<SPCommentCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, SPCommentCenterActivity target, Object source) {
    return new SPCommentCenterActivity_ViewBinding<>(target, finder, source);
  }
}
