/*
 * Connects SPBargainingActivity's view fields to views found by id, and routes taps on three of
 * those views to the activity's onViewClicked. The constructor must run first: it resolves every
 * id against the source through the Finder and writes each view into the matching field on the
 * target. The three clickable views are also kept in this object's own fields, so that unbind can
 * detach their listeners later. unbind nulls every field it filled, removes those listeners and
 * clears the target, so it can succeed only once per binding.
 */
package com.shop.Attendto.activity.shop.Bargain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.CountdownView;
import com.shop.Attendto.widget.SPRoundImageView;

public class SPBargainingActivity_ViewBinding<T extends SPBargainingActivity> implements Unbinder {
  /**
   * The activity whose fields this binding fills; unbind sets it to null, and a null value here
   * means the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener, since unbind nulls the activity's
   * own field for it before that step.
   */
  private View ruleTvView;

  private View buyNowTvView;

  private View helpChopTvView;

  /**
   * Each lookup is a required one, and the description string names the field (and method, for
   * clickable views) for the error raised when a view is missing or has the wrong type.
   */
  public SPBargainingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is looked up once and then used for both the field cast and the listener, so the
    // field and the click source are the same instance.
    view = finder.findRequiredView(source, R.id.rule_tv, "field 'ruleTv' and method 'onViewClicked'");
    target.ruleTv = finder.castView(view, R.id.rule_tv, "field 'ruleTv'", TextView.class);
    ruleTvView = view;
    // ButterKnife's debouncing listener drops repeat taps that arrive before the previous one has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onViewClicked, so the activity has to tell them
        // apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    // These views get a field but no listener; findRequiredViewAsType does the lookup and the cast
    // in one call.
    target.bargainingDescTv = finder.findRequiredViewAsType(source, R.id.bargaining_desc_tv, "field 'bargainingDescTv'", TextView.class);
    target.shopImgIv = finder.findRequiredViewAsType(source, R.id.shop_img_iv, "field 'shopImgIv'", ImageView.class);
    target.shopNameTv = finder.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.currentPriceTv = finder.findRequiredViewAsType(source, R.id.current_price_tv, "field 'currentPriceTv'", TextView.class);
    target.originalPrice = finder.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.userHeadImg = finder.findRequiredViewAsType(source, R.id.user_head_img, "field 'userHeadImg'", SPRoundImageView.class);
    target.userNameTv = finder.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.flashCountdownView = finder.findRequiredViewAsType(source, R.id.flash_countdown_view, "field 'flashCountdownView'", CountdownView.class);
    target.timeLl = finder.findRequiredViewAsType(source, R.id.time_ll, "field 'timeLl'", LinearLayout.class);
    target.cutMoneyTv = finder.findRequiredViewAsType(source, R.id.cut_money_tv, "field 'cutMoneyTv'", TextView.class);
    target.shopBar = finder.findRequiredViewAsType(source, R.id.shop_bar, "field 'shopBar'", ProgressBar.class);
    view = finder.findRequiredView(source, R.id.buy_now_tv, "field 'buyNowTv' and method 'onViewClicked'");
    target.buyNowTv = finder.castView(view, R.id.buy_now_tv, "field 'buyNowTv'", TextView.class);
    buyNowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound the same way as the rule and buy-now views: the same view goes into the field, into
    // helpChopTvView for unbind, and gets the shared debounced click handler.
    view = finder.findRequiredView(source, R.id.help_chop_tv, "field 'helpChopTv' and method 'onViewClicked'");
    target.helpChopTv = finder.castView(view, R.id.help_chop_tv, "field 'helpChopTv'", TextView.class);
    helpChopTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bargainingTv = finder.findRequiredViewAsType(source, R.id.bargaining_tv, "field 'bargainingTv'", TextView.class);
    target.bargainingRal = finder.findRequiredViewAsType(source, R.id.bargaining_ral, "field 'bargainingRal'", RelativeLayout.class);
    target.bargainList = finder.findRequiredViewAsType(source, R.id.bargain_list, "field 'bargainList'", ListView.class);
    target.goodNumTv = finder.findRequiredViewAsType(source, R.id.good_num_tv, "field 'goodNumTv'", TextView.class);
    target.progressIv = finder.findRequiredViewAsType(source, R.id.progress_iv, "field 'progressIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before checking it, so a second unbind call fails here with
    // IllegalStateException instead of touching nulled fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these fields are nulled, any activity code that still uses them gets a
    // NullPointerException rather than a view from a layout that is gone.
    target.ruleTv = null;
    target.bargainingDescTv = null;
    target.shopImgIv = null;
    target.shopNameTv = null;
    target.currentPriceTv = null;
    target.originalPrice = null;
    target.userHeadImg = null;
    target.userNameTv = null;
    target.flashCountdownView = null;
    target.timeLl = null;
    target.cutMoneyTv = null;
    target.shopBar = null;
    target.buyNowTv = null;
    target.helpChopTv = null;
    target.bargainingTv = null;
    target.bargainingRal = null;
    target.bargainList = null;
    target.goodNumTv = null;
    target.progressIv = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the target activity.
    ruleTvView.setOnClickListener(null);
    ruleTvView = null;
    buyNowTvView.setOnClickListener(null);
    buyNowTvView = null;
    helpChopTvView.setOnClickListener(null);
    helpChopTvView = null;

    // Clearing the target last is what makes a later unbind call throw.
    this.target = null;
  }
}
