/*
 * Connects SPTeamCommissionActivity's annotated fields to the views of its layout and sends clicks
 * on the back row, the history text and the cash button to onViewClicked. The constructor looks up
 * each view by id, casts it to the field's type and assigns it into the target. It also keeps the
 * three clickable views in private fields so that unbind can detach their listeners. unbind
 * reverses the constructor: it clears the target's view fields, removes the listeners and drops
 * the target, after which a second call throws.
 */
package com.shop.Attendto.activity.person.distribution;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPTeamCommissionActivity_ViewBinding<T extends SPTeamCommissionActivity> implements Unbinder {
  /**
   * unbind sets this to null, and that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on this view; the other two View
   * fields serve the same purpose.
   */
  private View backLlView;

  private View detailsOfWithdrawalTvView;

  private View cashBtnView;

  public SPTeamCommissionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that includes this description when the id is missing
    // from the layout, so every bound view must exist there.
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run, so
    // a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.details_of_withdrawal_tv, "field 'detailsOfWithdrawalTv' and method 'onViewClicked'");
    target.detailsOfWithdrawalTv = finder.castView(view, R.id.details_of_withdrawal_tv, "field 'detailsOfWithdrawalTv'", TextView.class);
    detailsOfWithdrawalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call and need no stored reference.
    target.accumulatedCommissionTipsTv = finder.findRequiredViewAsType(source, R.id.accumulated_commission_tips_tv, "field 'accumulatedCommissionTipsTv'", TextView.class);
    target.allCommissionTv = finder.findRequiredViewAsType(source, R.id.all_commission_tv, "field 'allCommissionTv'", TextView.class);
    target.cashableCommissionTv = finder.findRequiredViewAsType(source, R.id.cashable_commission_tv, "field 'cashableCommissionTv'", TextView.class);
    target.appliedCommissionTv = finder.findRequiredViewAsType(source, R.id.applied_commission_tv, "field 'appliedCommissionTv'", TextView.class);
    target.paidCommissionTv = finder.findRequiredViewAsType(source, R.id.paid_commission_tv, "field 'paidCommissionTv'", TextView.class);
    target.invalidCommissionTv = finder.findRequiredViewAsType(source, R.id.Invalid_commission_tv, "field 'invalidCommissionTv'", TextView.class);
    target.successfulCashCommissionTv = finder.findRequiredViewAsType(source, R.id.successful_cash_commission_tv, "field 'successfulCashCommissionTv'", TextView.class);
    target.commissionOnReceiptTv = finder.findRequiredViewAsType(source, R.id.commission_on_receipt_tv, "field 'commissionOnReceiptTv'", TextView.class);
    target.unsettledCommissionTv = finder.findRequiredViewAsType(source, R.id.unsettled_commission_tv, "field 'unsettledCommissionTv'", TextView.class);
    target.commissionWithdrawalTipsTv = finder.findRequiredViewAsType(source, R.id.commission_withdrawal_tips_tv, "field 'commissionWithdrawalTipsTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.cash_btn, "field 'cashBtn' and method 'onViewClicked'");
    target.cashBtn = finder.castView(view, R.id.cash_btn, "field 'cashBtn'", Button.class);
    cashBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLl = null;
    target.detailsOfWithdrawalTv = null;
    target.accumulatedCommissionTipsTv = null;
    target.allCommissionTv = null;
    target.cashableCommissionTv = null;
    target.appliedCommissionTv = null;
    target.paidCommissionTv = null;
    target.invalidCommissionTv = null;
    target.successfulCashCommissionTv = null;
    target.commissionOnReceiptTv = null;
    target.unsettledCommissionTv = null;
    target.commissionWithdrawalTipsTv = null;
    target.cashBtn = null;

    // The anonymous listeners capture target, so removing them stops the views from holding
    // references to the activity after unbinding.
    backLlView.setOnClickListener(null);
    backLlView = null;
    detailsOfWithdrawalTvView.setOnClickListener(null);
    detailsOfWithdrawalTvView = null;
    cashBtnView.setOnClickListener(null);
    cashBtnView = null;

    this.target = null;
  }
}
