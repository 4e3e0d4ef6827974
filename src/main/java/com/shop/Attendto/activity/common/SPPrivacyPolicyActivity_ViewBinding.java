/*
 * Binds the text_tv view to the screen's textTv field, failing if it is missing or not a TextView.
 * unbind nulls it, and a second unbind throws.
 */
package com.shop.Attendto.activity.common;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPPrivacyPolicyActivity_ViewBinding<T extends SPPrivacyPolicyActivity> implements Unbinder {
  protected T target;

  public SPPrivacyPolicyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.textTv = finder.findRequiredViewAsType(source, R.id.text_tv, "field 'textTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTv = null;

    this.target = null;
  }
}
