/*
 * Binds the login screen's views to SPLoginActivity fields and clears them on unbind. These are
 * the phone and password inputs, an image button, and several action and icon texts. Each lookup
 * is required, so a layout that lacks one of these ids or holds a different view type fails at
 * bind time.
 */
package com.shop.Attendto.activity.person.user;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPLoginActivity_ViewBinding<T extends SPLoginActivity> implements Unbinder {
  protected T target;

  public SPLoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mobileEt = finder.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.pwdEt = finder.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    // viewPwdImg must be an ImageButton, unlike the TextViews around it; changing that widget's
    // class in the layout makes this lookup fail.
    target.viewPwdImg = finder.findRequiredViewAsType(source, R.id.view_pwd_img, "field 'viewPwdImg'", ImageButton.class);
    target.loginTv = finder.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.registerTv = finder.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
    target.forgetPwdTv = finder.findRequiredViewAsType(source, R.id.forget_pwd_tv, "field 'forgetPwdTv'", TextView.class);
    target.wxIconTv = finder.findRequiredViewAsType(source, R.id.wx_icon_tv, "field 'wxIconTv'", TextView.class);
    target.qqIconTv = finder.findRequiredViewAsType(source, R.id.qq_icon_tv, "field 'qqIconTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so repeating unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobileEt = null;
    target.pwdEt = null;
    target.viewPwdImg = null;
    target.loginTv = null;
    target.registerTv = null;
    target.forgetPwdTv = null;
    target.wxIconTv = null;
    target.qqIconTv = null;

    // Dropped last so any later unbind call hits the guard above.
    this.target = null;
  }
}
