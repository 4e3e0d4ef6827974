/*
 * Binds six views of the self-lift order list layout into the target activity's fields and clears
 * them again on unbind. The constructor finds each view by resource ID through the Finder and
 * casts it to the field's type: five TextViews and one SuperRefreshRecyclerView. unbind nulls the
 * same six fields, so both lists have to change together.
 */
package com.shop.Attendto.activity.person.order;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPSelfLiftOrderListActivity_ViewBinding<T extends SPSelfLiftOrderListActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a layout missing one of these IDs fails here during binding rather
   * than leaving a null field behind.
   */
  public SPSelfLiftOrderListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.statusAllTv = finder.findRequiredViewAsType(source, R.id.status_all_tv, "field 'statusAllTv'", TextView.class);
    target.statusPayTv = finder.findRequiredViewAsType(source, R.id.status_pay_tv, "field 'statusPayTv'", TextView.class);
    target.statusSendTv = finder.findRequiredViewAsType(source, R.id.status_send_tv, "field 'statusSendTv'", TextView.class);
    target.statusReceiveTv = finder.findRequiredViewAsType(source, R.id.status_receive_tv, "field 'statusReceiveTv'", TextView.class);
    target.statusFinishTv = finder.findRequiredViewAsType(source, R.id.status_finish_tv, "field 'statusFinishTv'", TextView.class);
    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is one-shot: the target reference is cleared first, so a second call throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusAllTv = null;
    target.statusPayTv = null;
    target.statusSendTv = null;
    target.statusReceiveTv = null;
    target.statusFinishTv = null;
    target.refreshRecyclerView = null;
  }
}
