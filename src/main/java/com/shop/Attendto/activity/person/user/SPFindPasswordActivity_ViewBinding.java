/*
 * Connects the password-recovery screen's views to fields on the activity and later disconnects
 * them. The constructor finds each view by resource id inside the given source and assigns it to
 * the matching field. unbind sets those same fields back to null and then forgets the activity, so
 * calls must come as one bind followed by at most one unbind.
 */
package com.shop.Attendto.activity.person.user;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.SwitchButton;

public class SPFindPasswordActivity_ViewBinding<T extends SPFindPasswordActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Every lookup is required: if the source has no view with that id, or the view is not of the
   * requested class, the lookup throws instead of leaving the field null. The quoted text names
   * the field so the error points at it.
   */
  public SPFindPasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // First group, under firstLayout: mobile and check-code inputs, their two images and the first
    // next button.
    target.firstLayout = finder.findRequiredViewAsType(source, R.id.first_layout, "field 'firstLayout'", LinearLayout.class);
    target.mobileEt = finder.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.checkCodeEt = finder.findRequiredViewAsType(source, R.id.check_code_et, "field 'checkCodeEt'", EditText.class);
    target.clearInputImg = finder.findRequiredViewAsType(source, R.id.clear_input_img, "field 'clearInputImg'", ImageView.class);
    target.randomCodeImg = finder.findRequiredViewAsType(source, R.id.random_code_img, "field 'randomCodeImg'", ImageView.class);
    target.firstNextTv = finder.findRequiredViewAsType(source, R.id.first_next_tv, "field 'firstNextTv'", TextView.class);
    // Second group, under secondLayout: user name, the verification-code input with its clear
    // image, and the second next button.
    target.secondLayout = finder.findRequiredViewAsType(source, R.id.second_layout, "field 'secondLayout'", LinearLayout.class);
    target.userNameTv = finder.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.checkCodeTv = finder.findRequiredViewAsType(source, R.id.check_code_tv, "field 'checkCodeTv'", TextView.class);
    target.verificationCodeEt = finder.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    target.clearCodeImg = finder.findRequiredViewAsType(source, R.id.clear_code_img, "field 'clearCodeImg'", ImageView.class);
    target.verificationCodeTv = finder.findRequiredViewAsType(source, R.id.verification_code_tv, "field 'verificationCodeTv'", TextView.class);
    target.connectTv1 = finder.findRequiredViewAsType(source, R.id.connect_tv1, "field 'connectTv1'", TextView.class);
    target.secondNextTv = finder.findRequiredViewAsType(source, R.id.second_next_tv, "field 'secondNextTv'", TextView.class);
    // Third group, under thirdLayout: two password inputs, each paired with a SwitchButton, then
    // the done button.
    target.thirdLayout = finder.findRequiredViewAsType(source, R.id.third_layout, "field 'thirdLayout'", LinearLayout.class);
    target.newPwdEt = finder.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPwdEt'", EditText.class);
    target.showPwdSth = finder.findRequiredViewAsType(source, R.id.show_pwd_sth, "field 'showPwdSth'", SwitchButton.class);
    target.againPwdEt = finder.findRequiredViewAsType(source, R.id.again_pwd_et, "field 'againPwdEt'", EditText.class);
    target.showAgainPwdSth = finder.findRequiredViewAsType(source, R.id.show_again_pwd_sth, "field 'showAgainPwdSth'", SwitchButton.class);
    target.doneTv = finder.findRequiredViewAsType(source, R.id.done_tv, "field 'doneTv'", TextView.class);
    target.connectTv2 = finder.findRequiredViewAsType(source, R.id.connect_tv2, "field 'connectTv2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the order they were assigned. Any field added to the constructor needs
    // a matching line here, or the activity keeps holding that view.
    target.firstLayout = null;
    target.mobileEt = null;
    target.checkCodeEt = null;
    target.clearInputImg = null;
    target.randomCodeImg = null;
    target.firstNextTv = null;
    target.secondLayout = null;
    target.userNameTv = null;
    target.checkCodeTv = null;
    target.verificationCodeEt = null;
    target.clearCodeImg = null;
    target.verificationCodeTv = null;
    target.connectTv1 = null;
    target.secondNextTv = null;
    target.thirdLayout = null;
    target.newPwdEt = null;
    target.showPwdSth = null;
    target.againPwdEt = null;
    target.showAgainPwdSth = null;
    target.doneTv = null;
    target.connectTv2 = null;

    // Cleared last so the guard above triggers on any later call.
    this.target = null;
  }
}
