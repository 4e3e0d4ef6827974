/*
 * Creates the SPImagePreviewActivity_ViewBinding that attaches views to an SPImagePreviewActivity
 * from the given source.
 */
package com.shop.Attendto.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPImagePreviewActivity_ViewBinder implements ViewBinder<SPImagePreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, SPImagePreviewActivity target, Object source) {
    return new SPImagePreviewActivity_ViewBinding<>(target, finder, source);
  }
}
