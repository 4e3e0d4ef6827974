/*
 * Attaches the change-mobile screen's six input, image and text views to fields on its activity,
 * and later detaches them. The fields are set only once the constructor has run. Unbind nulls
 * every field so the views can be released, and it may run only once.
 */
package com.shop.Attendto.activity.person.user;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPChangeMobileActivity_ViewBinding<T extends SPChangeMobileActivity> implements Unbinder {
  protected T target;

  public SPChangeMobileActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has the wrong class, so all
    // six ids must exist in the layout.
    target.phoneNumberEt = finder.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.editPicCode = finder.findRequiredViewAsType(source, R.id.edit_pic_code, "field 'editPicCode'", EditText.class);
    target.randomCodeImg = finder.findRequiredViewAsType(source, R.id.rand_code_img, "field 'randomCodeImg'", ImageView.class);
    target.verificationCodeEt = finder.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    target.verificationCodeTv = finder.findRequiredViewAsType(source, R.id.verification_code_tv, "field 'verificationCodeTv'", TextView.class);
    target.submitTv = finder.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Reaching here with a null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNumberEt = null;
    target.editPicCode = null;
    target.randomCodeImg = null;
    target.verificationCodeEt = null;
    target.verificationCodeTv = null;
    target.submitTv = null;

    // Clearing the target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
