/*
 * Binds the after-sale application screen's views to the matching fields of a
 * SPApplyAfterSaleActivity and later releases them. The constructor looks up each view by resource
 * id inside source, checks its widget type and assigns it to the target's field. unbind clears the
 * same fields and drops the target, so a binding is meant to be built once and unbound once. A
 * second unbind throws IllegalStateException.
 */
package com.shop.Attendto.activity.person.order;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPApplyAfterSaleActivity_ViewBinding<T extends SPApplyAfterSaleActivity> implements Unbinder {
  /**
   * Activity whose fields this binding fills; it is set to null once unbind has run, and that null
   * is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Every lookup uses findRequiredViewAsType, so a missing id or a view of another type fails
   * here, with the quoted field description naming the field in the error. No field is left
   * silently null.
   */
  public SPApplyAfterSaleActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.applyRl = finder.findRequiredViewAsType(source, R.id.apply_rl, "field 'applyRl'", RelativeLayout.class);
    target.goodImg = finder.findRequiredViewAsType(source, R.id.good_img, "field 'goodImg'", ImageView.class);
    target.goodName = finder.findRequiredViewAsType(source, R.id.good_name, "field 'goodName'", TextView.class);
    target.goodPrice = finder.findRequiredViewAsType(source, R.id.good_price, "field 'goodPrice'", TextView.class);
    target.goodNum = finder.findRequiredViewAsType(source, R.id.good_num, "field 'goodNum'", TextView.class);
    target.connectTv = finder.findRequiredViewAsType(source, R.id.connect_tv, "field 'connectTv'", TextView.class);
    target.serviceTv1 = finder.findRequiredViewAsType(source, R.id.service_tv1, "field 'serviceTv1'", TextView.class);
    target.serviceTv2 = finder.findRequiredViewAsType(source, R.id.service_tv2, "field 'serviceTv2'", TextView.class);
    target.serviceTv3 = finder.findRequiredViewAsType(source, R.id.service_tv3, "field 'serviceTv3'", TextView.class);
    target.reduceBtn = finder.findRequiredViewAsType(source, R.id.reduce_btn, "field 'reduceBtn'", Button.class);
    target.countEt = finder.findRequiredViewAsType(source, R.id.count_et, "field 'countEt'", EditText.class);
    target.addBtn = finder.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", Button.class);
    target.hasGoodLl = finder.findRequiredViewAsType(source, R.id.has_good_ll, "field 'hasGoodLl'", LinearLayout.class);
    // This id is written in camel case, unlike the other ids here; the layout has to declare it
    // under exactly this name.
    target.reportImg = finder.findRequiredViewAsType(source, R.id.reportImg, "field 'reportImg'", ImageView.class);
    target.noGoodLl = finder.findRequiredViewAsType(source, R.id.no_good_ll, "field 'noGoodLl'", LinearLayout.class);
    target.noReportImg = finder.findRequiredViewAsType(source, R.id.no_report_img, "field 'noReportImg'", ImageView.class);
    target.reasonView = finder.findRequiredViewAsType(source, R.id.reason_view, "field 'reasonView'", TextView.class);
    target.reasonTv = finder.findRequiredViewAsType(source, R.id.reason_tv, "field 'reasonTv'", TextView.class);
    target.problemEt = finder.findRequiredViewAsType(source, R.id.problem_et, "field 'problemEt'", EditText.class);
    target.tvtSum = finder.findRequiredViewAsType(source, R.id.tvt_sum, "field 'tvtSum'", TextView.class);
    target.picGrid = finder.findRequiredViewAsType(source, R.id.pic_grid, "field 'picGrid'", GridView.class);
    target.addImg = finder.findRequiredViewAsType(source, R.id.add_img, "field 'addImg'", ImageView.class);
    target.storeAddress = finder.findRequiredViewAsType(source, R.id.store_address, "field 'storeAddress'", TextView.class);
    target.servicePhone = finder.findRequiredViewAsType(source, R.id.service_phone, "field 'servicePhone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; without it the second call would hit a null target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is nulled here so the activity holds no view references
    // after unbinding; a field added to the constructor needs a matching line here.
    target.applyRl = null;
    target.goodImg = null;
    target.goodName = null;
    target.goodPrice = null;
    target.goodNum = null;
    target.connectTv = null;
    target.serviceTv1 = null;
    target.serviceTv2 = null;
    target.serviceTv3 = null;
    target.reduceBtn = null;
    target.countEt = null;
    target.addBtn = null;
    target.hasGoodLl = null;
    target.reportImg = null;
    target.noGoodLl = null;
    target.noReportImg = null;
    target.reasonView = null;
    target.reasonTv = null;
    target.problemEt = null;
    target.tvtSum = null;
    target.picGrid = null;
    target.addImg = null;
    target.storeAddress = null;
    target.servicePhone = null;

    // Clearing the target last makes any later unbind fail the check above.
    this.target = null;
  }
}
