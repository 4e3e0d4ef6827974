/*
 * Binds the preview screen's pager and counter fields. The constructor looks both views up in
 * source and fails if either is missing or of another type; unbind nulls them and forgets the
 * screen.
 */
package com.shop.Attendto.activity.common;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPImagePreviewActivity_ViewBinding<T extends SPImagePreviewActivity> implements Unbinder {
  protected T target;

  public SPImagePreviewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.previewViewPager = finder.findRequiredViewAsType(source, R.id.preview_view_pager, "field 'previewViewPager'", ViewPager.class);
    target.indexTv = finder.findRequiredViewAsType(source, R.id.index_tv, "field 'indexTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.previewViewPager = null;
    target.indexTv = null;

    this.target = null;
  }
}
