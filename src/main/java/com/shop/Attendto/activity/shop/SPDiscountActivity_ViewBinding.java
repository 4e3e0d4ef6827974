/*
 * Stores the required super_recycler_view in SPDiscountActivity's refreshRecyclerView field and
 * clears it on unbind; a missing or wrongly typed view throws at bind time.
 */
package com.shop.Attendto.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPDiscountActivity_ViewBinding<T extends SPDiscountActivity> implements Unbinder {
  protected T target;

  public SPDiscountActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;

    this.target = null;
  }
}
