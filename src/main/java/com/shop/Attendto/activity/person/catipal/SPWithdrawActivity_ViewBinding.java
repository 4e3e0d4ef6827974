/*
 * Assigns each view field of SPWithdrawActivity from the given source through Finder, and unbind
 * nulls those same fields. The constructor does every lookup at once, so binding must happen after
 * the layout holding these ids is in place. findRequiredViewAsType throws if an id is absent,
 * naming the field in its message. After unbind, target is dropped, so a second unbind throws.
 */
package com.shop.Attendto.activity.person.catipal;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPWithdrawActivity_ViewBinding<T extends SPWithdrawActivity> implements Unbinder {
  /**
   * This stays non-null from construction until unbind, which uses null here to detect a repeated
   * call.
   */
  protected T target;

  public SPWithdrawActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each line binds one id to one field with the expected view class. The quoted field name
    // appears only in the error thrown when the lookup fails.
    target.aliCheckImg = finder.findRequiredViewAsType(source, R.id.ali_check_img, "field 'aliCheckImg'", ImageView.class);
    target.aliLl = finder.findRequiredViewAsType(source, R.id.ali_ll, "field 'aliLl'", LinearLayout.class);
    target.wxCheckImg = finder.findRequiredViewAsType(source, R.id.wx_check_img, "field 'wxCheckImg'", ImageView.class);
    target.wxLl = finder.findRequiredViewAsType(source, R.id.wx_ll, "field 'wxLl'", LinearLayout.class);
    target.withdrawMoneyTv = finder.findRequiredViewAsType(source, R.id.withdraw_money_tv, "field 'withdrawMoneyTv'", TextView.class);
    target.withdrawMoneyEt = finder.findRequiredViewAsType(source, R.id.withdraw_money_et, "field 'withdrawMoneyEt'", EditText.class);
    target.withdrawPwdRl = finder.findRequiredViewAsType(source, R.id.withdraw_pwd_rl, "field 'withdrawPwdRl'", RelativeLayout.class);
    target.withdrawPwdEt = finder.findRequiredViewAsType(source, R.id.withdraw_pwd_et, "field 'withdrawPwdEt'", EditText.class);
    target.withdrawBindRl = finder.findRequiredViewAsType(source, R.id.withdraw_bind_rl, "field 'withdrawBindRl'", RelativeLayout.class);
    target.setPwdTv = finder.findRequiredViewAsType(source, R.id.set_pwd_tv, "field 'setPwdTv'", TextView.class);
    target.withdrawQuotaTv = finder.findRequiredViewAsType(source, R.id.withdraw_quota_tv, "field 'withdrawQuotaTv'", TextView.class);
    target.withdrawFeeTv = finder.findRequiredViewAsType(source, R.id.withdraw_fee_tv, "field 'withdrawFeeTv'", TextView.class);
    target.submitTv = finder.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.withdrawMethodImg = finder.findRequiredViewAsType(source, R.id.withdraw_method_img, "field 'withdrawMethodImg'", ImageView.class);
    target.withdrawMethodTv = finder.findRequiredViewAsType(source, R.id.withdraw_method_tv, "field 'withdrawMethodTv'", TextView.class);
    target.withdrawMethodName = finder.findRequiredViewAsType(source, R.id.withdraw_method_name, "field 'withdrawMethodName'", TextView.class);
    target.withdrawMethodAccount = finder.findRequiredViewAsType(source, R.id.withdraw_method_account, "field 'withdrawMethodAccount'", TextView.class);
    target.withdrawMethodLl = finder.findRequiredViewAsType(source, R.id.withdraw_method_ll, "field 'withdrawMethodLl'", LinearLayout.class);
    target.withdrawAllTv = finder.findRequiredViewAsType(source, R.id.withdraw_all_tv, "field 'withdrawAllTv'", TextView.class);
    target.withdrawTv1 = finder.findRequiredViewAsType(source, R.id.withdraw_tv1, "field 'withdrawTv1'", TextView.class);
    target.withdrawTv2 = finder.findRequiredViewAsType(source, R.id.withdraw_tv2, "field 'withdrawTv2'", TextView.class);
    target.withdrawTv3 = finder.findRequiredViewAsType(source, R.id.withdraw_tv3, "field 'withdrawTv3'", TextView.class);
    target.withdrawTv4 = finder.findRequiredViewAsType(source, R.id.withdraw_tv4, "field 'withdrawTv4'", TextView.class);
    // The class argument sets the returned type, so assigning to a field of another view type
    // would not compile.
    target.withdrawScrollView = finder.findRequiredViewAsType(source, R.id.withdraw_scrollView, "field 'withdrawScrollView'", ScrollView.class);
    target.moneyTipsTv = finder.findRequiredViewAsType(source, R.id.money_tips_tv, "field 'moneyTipsTv'", TextView.class);
    // The points views are required like the rest, so a layout without points_et, points_all_tv,
    // points_fee_tv, points_ral or points_tips_tv makes binding fail.
    target.pointsEt = finder.findRequiredViewAsType(source, R.id.points_et, "field 'pointsEt'", EditText.class);
    target.pointsAllTv = finder.findRequiredViewAsType(source, R.id.points_all_tv, "field 'pointsAllTv'", TextView.class);
    target.pointsFeeTv = finder.findRequiredViewAsType(source, R.id.points_fee_tv, "field 'pointsFeeTv'", TextView.class);
    target.pointsRal = finder.findRequiredViewAsType(source, R.id.points_ral, "field 'pointsRal'", LinearLayout.class);
    target.pointsTipsTv = finder.findRequiredViewAsType(source, R.id.points_tips_tv, "field 'pointsTipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing below act on one reference.
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling drops the activity's references to its views, and any later read of these fields
    // sees null.
    target.aliCheckImg = null;
    target.aliLl = null;
    target.wxCheckImg = null;
    target.wxLl = null;
    target.withdrawMoneyTv = null;
    target.withdrawMoneyEt = null;
    target.withdrawPwdRl = null;
    target.withdrawPwdEt = null;
    target.withdrawBindRl = null;
    target.setPwdTv = null;
    target.withdrawQuotaTv = null;
    target.withdrawFeeTv = null;
    target.submitTv = null;
    target.withdrawMethodImg = null;
    target.withdrawMethodTv = null;
    target.withdrawMethodName = null;
    target.withdrawMethodAccount = null;
    target.withdrawMethodLl = null;
    target.withdrawAllTv = null;
    target.withdrawTv1 = null;
    target.withdrawTv2 = null;
    target.withdrawTv3 = null;
    target.withdrawTv4 = null;
    target.withdrawScrollView = null;
    target.moneyTipsTv = null;
    target.pointsEt = null;
    target.pointsAllTv = null;
    target.pointsFeeTv = null;
    target.pointsRal = null;
    target.pointsTipsTv = null;

    // Cleared last, which makes the check above fire on the next call.
    this.target = null;
  }
}
