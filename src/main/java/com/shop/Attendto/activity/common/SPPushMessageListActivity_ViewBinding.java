/*
 * Binds the push list screen's list and empty-text fields. The constructor looks both views up in
 * source and fails if either is missing or of another type; unbind nulls them.
 */
package com.shop.Attendto.activity.common;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPPushMessageListActivity_ViewBinding<T extends SPPushMessageListActivity> implements Unbinder {
  protected T target;

  public SPPushMessageListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pushMessageLv = finder.findRequiredViewAsType(source, R.id.push_message_lv, "field 'pushMessageLv'", ListView.class);
    target.emptyTv = finder.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pushMessageLv = null;
    target.emptyTv = null;

    this.target = null;
  }
}
