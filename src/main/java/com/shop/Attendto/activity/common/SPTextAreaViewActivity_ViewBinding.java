/*
 * Binds the text-area activity's value EditText and limit TextView, and wires the ok button to
 * onButtonClick without storing the button in the activity. unbind clears both fields and the
 * listener.
 */
package com.shop.Attendto.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPTextAreaViewActivity_ViewBinding<T extends SPTextAreaViewActivity> implements Unbinder {
  protected T target;

  private View okBtnView;

  public SPTextAreaViewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.valueEt = finder.findRequiredViewAsType(source, R.id.value_et, "field 'valueEt'", EditText.class);
    target.limitTv = finder.findRequiredViewAsType(source, R.id.limit_tv, "field 'limitTv'", TextView.class);
    // The ok button has a click handler but no field, so it is found as a plain View and kept in
    // okBtnView for unbind.
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'onButtonClick'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valueEt = null;
    target.limitTv = null;

    // Removing the listener lets the view drop its reference to the activity.
    okBtnView.setOnClickListener(null);
    okBtnView = null;

    this.target = null;
  }
}
