/*
 * Looks up eleven required views by resource id in the source and stores them in fields of the
 * target activity, then clears those same fields when unbind is called. The views are the
 * validation and password layouts, a mobile text, the picture-code input and image, the
 * verification-code row, input and text, the new and repeated password inputs, and a next button.
 */
package com.shop.Attendto.activity.person.user;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

/**
 * The target reference doubles as the binding state: it is non-null from construction until
 * unbind, and null afterwards.
 */
public class SPPayPwdActivity_ViewBinding<T extends SPPayPwdActivity> implements Unbinder {
  protected T target;

  public SPPayPwdActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of another class makes ButterKnife
    // throw, and the quoted field name appears in that error message.
    target.validateLayout = finder.findRequiredViewAsType(source, R.id.validate_layout, "field 'validateLayout'", RelativeLayout.class);
    target.pwdLayout = finder.findRequiredViewAsType(source, R.id.pwd_layout, "field 'pwdLayout'", RelativeLayout.class);
    target.mobileTv = finder.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.picCodeEt = finder.findRequiredViewAsType(source, R.id.pic_code_et, "field 'picCodeEt'", EditText.class);
    target.randomCodeImg = finder.findRequiredViewAsType(source, R.id.random_code_img, "field 'randomCodeImg'", ImageView.class);
    target.verificationCodeRl = finder.findRequiredViewAsType(source, R.id.verification_code_rl, "field 'verificationCodeRl'", RelativeLayout.class);
    target.verificationCodeEt = finder.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    target.verificationCodeTv = finder.findRequiredViewAsType(source, R.id.verification_code_tv, "field 'verificationCodeTv'", TextView.class);
    target.newPwdEt = finder.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPwdEt'", EditText.class);
    target.againPwdEt = finder.findRequiredViewAsType(source, R.id.again_pwd_et, "field 'againPwdEt'", EditText.class);
    target.nextTv = finder.findRequiredViewAsType(source, R.id.next_tv, "field 'nextTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of passing silently, because the first call
    // nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.validateLayout = null;
    target.pwdLayout = null;
    target.mobileTv = null;
    target.picCodeEt = null;
    target.randomCodeImg = null;
    target.verificationCodeRl = null;
    target.verificationCodeEt = null;
    target.verificationCodeTv = null;
    target.newPwdEt = null;
    target.againPwdEt = null;
    target.nextTv = null;

    // Dropping the reference releases the activity and arms the already-cleared check above.
    this.target = null;
  }
}
