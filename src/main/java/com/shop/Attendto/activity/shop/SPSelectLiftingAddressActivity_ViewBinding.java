/*
 * Fills the activity's five view fields through the finder when constructed, and sets them back to
 * null on unbind. The target is kept until unbind so that a second unbind can be detected.
 */
package com.shop.Attendto.activity.shop;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPSelectLiftingAddressActivity_ViewBinding<T extends SPSelectLiftingAddressActivity> implements Unbinder {
  protected T target;

  public SPSelectLiftingAddressActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and type-checked: a missing id or a view of another class throws,
    // and the quoted field name is used in that error.
    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
    target.liftingUserRl = finder.findRequiredViewAsType(source, R.id.lifting_user_rl, "field 'liftingUserRl'", RelativeLayout.class);
    target.liftingUserName = finder.findRequiredViewAsType(source, R.id.lifting_user_name, "field 'liftingUserName'", TextView.class);
    target.liftingUserMobile = finder.findRequiredViewAsType(source, R.id.lifting_user_mobile, "field 'liftingUserMobile'", TextView.class);
    target.confirmBtn = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;
    target.liftingUserRl = null;
    target.liftingUserName = null;
    target.liftingUserMobile = null;
    target.confirmBtn = null;

    this.target = null;
  }
}
