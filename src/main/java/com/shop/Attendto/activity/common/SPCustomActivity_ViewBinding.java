/*
 * Assigns ten views of an SPCustomActivity from a source by resource id, and clears them again on
 * unbind. Each lookup is required, so a layout missing any of these ids fails at bind time. The
 * binding keeps the target only until unbind, which can run once.
 */
package com.shop.Attendto.activity.common;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.ObservableScrollView;

public class SPCustomActivity_ViewBinding<T extends SPCustomActivity> implements Unbinder {
  protected T target;

  /**
   * Each string names the field and is used in the error when the view is absent or has the wrong
   * type.
   */
  public SPCustomActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.homeSearchView = finder.findRequiredViewAsType(source, R.id.home_search_view, "field 'homeSearchView'", RelativeLayout.class);
    target.scanImg = finder.findRequiredViewAsType(source, R.id.image_left, "field 'scanImg'", ImageView.class);
    target.searchKeyEt1 = finder.findRequiredViewAsType(source, R.id.search_key_et1, "field 'searchKeyEt1'", EditText.class);
    target.searchKeyEt2 = finder.findRequiredViewAsType(source, R.id.search_key_et2, "field 'searchKeyEt2'", EditText.class);
    target.searchKeyEt3 = finder.findRequiredViewAsType(source, R.id.search_key_et3, "field 'searchKeyEt3'", EditText.class);
    // This lookup has no type check, so messageRl takes the view as a plain View.
    target.messageRl = finder.findRequiredView(source, R.id.message_rl, "field 'messageRl'");
    target.msgImg = finder.findRequiredViewAsType(source, R.id.image_right, "field 'msgImg'", ImageView.class);
    target.homeAutoScrollView = finder.findRequiredViewAsType(source, R.id.home_auto_scroll_view, "field 'homeAutoScrollView'",
        ObservableScrollView.class);
    target.parentLayout = finder.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.toTopImg = finder.findRequiredViewAsType(source, R.id.to_top_img, "field 'toTopImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeSearchView = null;
    target.scanImg = null;
    target.searchKeyEt1 = null;
    target.searchKeyEt2 = null;
    target.searchKeyEt3 = null;
    target.messageRl = null;
    target.msgImg = null;
    target.homeAutoScrollView = null;
    target.parentLayout = null;
    target.toTopImg = null;

    // Dropping the reference marks the binding as cleared and releases the activity.
    this.target = null;
  }
}
