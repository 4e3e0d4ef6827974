/*
 * Assigns every @BindView field of SPBindAccountActivity from its layout id and clears them all
 * again on unbind. The constructor looks up each view through the Finder, so a missing id or a
 * view of the wrong class fails at bind time instead of at first use. The binding keeps the
 * activity as its target until unbind, and unbind may run only once.
 */
package com.shop.Attendto.activity.person.user;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

/**
 * The type parameter lets the same binding serve SPBindAccountActivity and any subclass, with each
 * field written on the given target.
 */
public class SPBindAccountActivity_ViewBinding<T extends SPBindAccountActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind checks this field and throws.
   */
  protected T target;

  /**
   * Fields are filled in layout order. Each lookup passes a description such as "field 'headImg'"
   * that ButterKnife puts in its error when the id is not found.
   */
  public SPBindAccountActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType also casts, so headImg must be an ImageView in the layout, or binding
    // fails.
    target.headImg = finder.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.accountType = finder.findRequiredViewAsType(source, R.id.account_type, "field 'accountType'", TextView.class);
    target.accountName = finder.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.text1 = finder.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = finder.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.accountTv = finder.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", TextView.class);
    target.registerTv = finder.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
    target.bindAccountLL = finder.findRequiredViewAsType(source, R.id.bind_account_ll, "field 'bindAccountLL'", LinearLayout.class);
    target.accountMobileEt = finder.findRequiredViewAsType(source, R.id.account_mobile_et, "field 'accountMobileEt'", EditText.class);
    target.accountCodeEt = finder.findRequiredViewAsType(source, R.id.account_code_et, "field 'accountCodeEt'", EditText.class);
    target.accountSendCodeTv = finder.findRequiredViewAsType(source, R.id.account_send_code_tv, "field 'accountSendCodeTv'", TextView.class);
    target.bindRegisterLl = finder.findRequiredViewAsType(source, R.id.bind_register_ll, "field 'bindRegisterLl'", LinearLayout.class);
    target.registerMobileEt = finder.findRequiredViewAsType(source, R.id.register_mobile_et, "field 'registerMobileEt'", EditText.class);
    target.registerPwdEt = finder.findRequiredViewAsType(source, R.id.register_pwd_et, "field 'registerPwdEt'", EditText.class);
    target.registerCodeEt = finder.findRequiredViewAsType(source, R.id.register_code_et, "field 'registerCodeEt'", EditText.class);
    target.registerSendCodeTv = finder.findRequiredViewAsType(source, R.id.register_send_code_tv, "field 'registerSendCodeTv'", TextView.class);
    target.bindTv = finder.findRequiredViewAsType(source, R.id.bind_tv, "field 'bindTv'", TextView.class);
    target.registerNoticeLL = finder.findRequiredViewAsType(source, R.id.register_notice_ll, "field 'registerNoticeLL'", LinearLayout.class);
    target.agreeImg = finder.findRequiredViewAsType(source, R.id.agree_img, "field 'agreeImg'", ImageView.class);
    target.text3 = finder.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    // Looked up without a cast because the field is a plain View, so any view class in the layout
    // is accepted here.
    target.inviteCodeLine = finder.findRequiredView(source, R.id.invite_code_line, "field 'inviteCodeLine'");
    target.inviteCodeEt = finder.findRequiredViewAsType(source, R.id.invite_code_et, "field 'inviteCodeEt'", EditText.class);
    target.inviteCodeRal = finder.findRequiredViewAsType(source, R.id.invite_code_ral, "field 'inviteCodeRal'", RelativeLayout.class);
  }

  /**
   * Nulls every view field so the activity stops holding its views once bindings are cleared.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.headImg = null;
    target.accountType = null;
    target.accountName = null;
    target.text1 = null;
    target.text2 = null;
    target.accountTv = null;
    target.registerTv = null;
    target.bindAccountLL = null;
    target.accountMobileEt = null;
    target.accountCodeEt = null;
    target.accountSendCodeTv = null;
    target.bindRegisterLl = null;
    target.registerMobileEt = null;
    target.registerPwdEt = null;
    target.registerCodeEt = null;
    target.registerSendCodeTv = null;
    target.bindTv = null;
    target.registerNoticeLL = null;
    target.agreeImg = null;
    target.text3 = null;
    target.inviteCodeLine = null;
    target.inviteCodeEt = null;
    target.inviteCodeRal = null;

    // Releasing the target both frees the activity and arms the guard above against a repeat
    // unbind.
    this.target = null;
  }
}
