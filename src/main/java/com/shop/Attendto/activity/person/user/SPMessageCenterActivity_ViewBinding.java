/*
 * Binds the message-center screen's one SuperRefreshRecyclerView to refreshRecyclerView and clears
 * it on unbind. The lookup is required, so a layout without super_recycler_view fails at bind
 * time.
 */
package com.shop.Attendto.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPMessageCenterActivity_ViewBinding<T extends SPMessageCenterActivity> implements Unbinder {
  protected T target;

  public SPMessageCenterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;

    this.target = null;
  }
}
