/*
 * Assigns the activity's @BindView fields from the layout, and clears them again on unbind. The
 * constructor looks up each id in source through the finder, requiring both the view and its type.
 * The description string names the field in any lookup error. unbind sets all six fields to null
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.shop.Attendto.activity.person.distribution;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPMicroShopSettingActivity_ViewBinding<T extends SPMicroShopSettingActivity> implements Unbinder {
  protected T target;

  public SPMicroShopSettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.shopNameEt = finder.findRequiredViewAsType(source, R.id.shopName_et, "field 'shopNameEt'", EditText.class);
    target.realNameEt = finder.findRequiredViewAsType(source, R.id.realName_et, "field 'realNameEt'", EditText.class);
    target.telEt = finder.findRequiredViewAsType(source, R.id.tel_et, "field 'telEt'", EditText.class);
    target.qqEt = finder.findRequiredViewAsType(source, R.id.qq_et, "field 'qqEt'", EditText.class);
    target.shopImg = finder.findRequiredViewAsType(source, R.id.shop_img, "field 'shopImg'", ImageView.class);
    target.changeTv = finder.findRequiredViewAsType(source, R.id.change_tv, "field 'changeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopNameEt = null;
    target.realNameEt = null;
    target.telEt = null;
    target.qqEt = null;
    target.shopImg = null;
    target.changeTv = null;

    this.target = null;
  }
}
