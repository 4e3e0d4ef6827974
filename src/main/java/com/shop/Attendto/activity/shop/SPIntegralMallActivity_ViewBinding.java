/*
 * Binds SPIntegralMallActivity's refresh recycler view: the constructor finds the required view by
 * id and sets the field, and unbind clears it.
 */
package com.shop.Attendto.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPIntegralMallActivity_ViewBinding<T extends SPIntegralMallActivity> implements Unbinder {
  protected T target;

  public SPIntegralMallActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;

    this.target = null;
  }
}
