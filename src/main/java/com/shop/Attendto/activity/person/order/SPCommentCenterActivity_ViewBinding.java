/*
 * Binds the comment center screen's tab indicator and view pager into a SPCommentCenterActivity,
 * and clears them on unbind. Both views are required, so construction fails if either id is
 * missing or has another type. A second unbind throws IllegalStateException because the target is
 * already null.
 */
package com.shop.Attendto.activity.person.order;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SPCommentCenterActivity_ViewBinding<T extends SPCommentCenterActivity> implements Unbinder {
  protected T target;

  public SPCommentCenterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    // The pager is found under the order_view_pager id, so the layout has to use that id.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.order_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
