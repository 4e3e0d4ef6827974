/*
 * Connects SPPayListActivity to its inflated layout. The constructor finds each required view by
 * id, casts it and assigns it to the matching activity field. The five clickable views get
 * debouncing listeners that forward to onViewClicked, and those views are also kept in fields of
 * their own. unbind reverses this by nulling the activity fields, removing the listeners and
 * dropping its own references, and it throws if called a second time.
 */
package com.shop.Attendto.activity.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPPayListActivity_ViewBinding<T extends SPPayListActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; unbind checks it to detect a repeated call.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners even after the activity
   * fields are nulled.
   */
  private View payBtnView;

  private View balanceLlView;

  private View unionpayLlView;

  private View alipayLlView;

  private View weixinLlView;

  public SPPayListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type; the description string names
    // the field in that error.
    target.payMoneyTv = finder.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    target.orderIdTv = finder.findRequiredViewAsType(source, R.id.order_id_tv, "field 'orderIdTv'", TextView.class);
    target.balanceCheck = finder.findRequiredViewAsType(source, R.id.balance_check, "field 'balanceCheck'", ImageView.class);
    target.unionpayCheck = finder.findRequiredViewAsType(source, R.id.unionpay_check, "field 'unionpayCheck'", ImageView.class);
    target.alipayCheck = finder.findRequiredViewAsType(source, R.id.alipay_check, "field 'alipayCheck'", ImageView.class);
    target.weixinCheck = finder.findRequiredViewAsType(source, R.id.weixin_check, "field 'weixinCheck'", ImageView.class);
    // Clickable views are found first and then cast, so the same View can be both assigned to the
    // field and given a listener.
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = finder.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    payBtnView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap on pay starts only one payment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.balance_ll, "field 'balanceLl' and method 'onViewClicked'");
    target.balanceLl = finder.castView(view, R.id.balance_ll, "field 'balanceLl'", LinearLayout.class);
    balanceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unionpay_ll, "field 'unionpayLl' and method 'onViewClicked'");
    target.unionpayLl = finder.castView(view, R.id.unionpay_ll, "field 'unionpayLl'", LinearLayout.class);
    unionpayLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_ll, "field 'alipayLl' and method 'onViewClicked'");
    target.alipayLl = finder.castView(view, R.id.alipay_ll, "field 'alipayLl'", LinearLayout.class);
    alipayLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_ll, "field 'weixinLl' and method 'onViewClicked'");
    target.weixinLl = finder.castView(view, R.id.weixin_ll, "field 'weixinLl'", LinearLayout.class);
    weixinLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyTv = finder.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payMoneyTv = null;
    target.orderIdTv = null;
    target.balanceCheck = null;
    target.unionpayCheck = null;
    target.alipayCheck = null;
    target.weixinCheck = null;
    target.payBtn = null;
    target.balanceLl = null;
    target.unionpayLl = null;
    target.alipayLl = null;
    target.weixinLl = null;
    target.moneyTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    balanceLlView.setOnClickListener(null);
    balanceLlView = null;
    unionpayLlView.setOnClickListener(null);
    unionpayLlView = null;
    alipayLlView.setOnClickListener(null);
    alipayLlView = null;
    weixinLlView.setOnClickListener(null);
    weixinLlView = null;

    // Clearing the target marks this binding as used up for the check at the top of unbind.
    this.target = null;
  }
}
