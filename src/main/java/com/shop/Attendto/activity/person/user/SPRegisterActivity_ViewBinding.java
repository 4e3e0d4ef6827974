/*
 * Assigns the twelve views of the registration screen to the @BindView fields of
 * SPRegisterActivity by resource id, and nulls them all again in unbind. The activity's listeners
 * and watchers are attached to these fields, so they must all be set before any of that setup
 * runs. Each id and type here has to match the layout and the field declarations in the activity.
 */
package com.shop.Attendto.activity.person.user;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPRegisterActivity_ViewBinding<T extends SPRegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Writes straight into the activity's package-private fields, which is why this class lives in
   * the same package.
   */
  public SPRegisterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw, and the quoted field name
    // appears in that error.
    target.phoneNumEt = finder.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", EditText.class);
    target.checkCodeEt = finder.findRequiredViewAsType(source, R.id.check_code_et, "field 'checkCodeEt'", EditText.class);
    target.inviteEt = finder.findRequiredViewAsType(source, R.id.invite_et, "field 'inviteEt'", EditText.class);
    target.sendCodeTv = finder.findRequiredViewAsType(source, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
    target.passwordEt = finder.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.rePasswordEt = finder.findRequiredViewAsType(source, R.id.re_password_et, "field 'rePasswordEt'", EditText.class);
    target.viewPwdImg = finder.findRequiredViewAsType(source, R.id.view_pwd_img, "field 'viewPwdImg'", ImageView.class);
    target.reViewPwdImg = finder.findRequiredViewAsType(source, R.id.re_view_pwd_img, "field 'reViewPwdImg'", ImageView.class);
    target.validateCodeEt = finder.findRequiredViewAsType(source, R.id.validate_code_et, "field 'validateCodeEt'", EditText.class);
    target.randomCodeImg = finder.findRequiredViewAsType(source, R.id.random_code_img, "field 'randomCodeImg'", ImageView.class);
    target.registerTv = finder.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
    target.registerLawTv = finder.findRequiredViewAsType(source, R.id.register_law_tv, "field 'registerLawTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNumEt = null;
    target.checkCodeEt = null;
    target.inviteEt = null;
    target.sendCodeTv = null;
    target.passwordEt = null;
    target.rePasswordEt = null;
    target.viewPwdImg = null;
    target.reViewPwdImg = null;
    target.validateCodeEt = null;
    target.randomCodeImg = null;
    target.registerTv = null;
    target.registerLawTv = null;

    // Clearing the reference releases the activity and marks the binding as spent.
    this.target = null;
  }
}
