/*
 * Fills the activity's five view fields by id when constructed and sets them back to null in
 * unbind. unbind works once per binding, because it clears target and throws if target is already
 * null.
 */
package com.shop.Attendto.activity.person.order;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPVirtualOrderListActivity_ViewBinding<T extends SPVirtualOrderListActivity>
    implements Unbinder {
  protected T target;

  public SPVirtualOrderListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails when the id is missing or the view has the wrong type; the quoted
    // field name is used in that error message.
    target.statusAllTv = finder.findRequiredViewAsType(source, R.id.status_all_tv, "field 'statusAllTv'", TextView.class);
    target.statusPayTv = finder.findRequiredViewAsType(source, R.id.status_pay_tv, "field 'statusPayTv'", TextView.class);
    target.statusPaidTv = finder.findRequiredViewAsType(source, R.id.status_paid_tv, "field 'statusPaidTv'", TextView.class);
    target.statusFinishTv = finder.findRequiredViewAsType(source, R.id.status_finish_tv, "field 'statusFinishTv'", TextView.class);
    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusAllTv = null;
    target.statusPayTv = null;
    target.statusPaidTv = null;
    target.statusFinishTv = null;
    target.refreshRecyclerView = null;

    // Clearing target marks the bindings as released and drops this object's reference to the
    // activity.
    this.target = null;
  }
}
