/*
 * Looks up each view of the order detail screen by resource id and stores it in the matching field
 * of the target activity, then later sets the same fields back to null. The constructor does every
 * lookup at once, so all fields are set by the time it returns. The lookup list and the clearing
 * list name the same fields in the same order. The binding keeps its target until unbind runs, and
 * unbind may run only once: the cleared target reference makes a second call throw.
 */
package com.shop.Attendto.activity.person.order;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.NoScrollListView;
import com.shop.Attendto.widget.SPDrawableTextView;

/**
 * The type parameter is bounded by the activity class, so the same binding can fill the inherited
 * fields of a subclass of the activity.
 */
public class SPNormalOrderDetailActivity_ViewBinding<T extends SPNormalOrderDetailActivity>
    implements Unbinder {
  /**
   * Holds the activity whose fields were filled; a null value marks that unbind has already run.
   */
  protected T target;

  /**
   * Each findRequiredViewAsType call resolves an id against source through the finder and checks
   * the view's class. A missing id, or a view that is not an instance of the given class, makes
   * the call throw, and the quoted field text names the field in the error. A layout change that
   * drops or retypes one of these ids therefore fails when the screen is bound, not later as a
   * null field.
   */
  public SPNormalOrderDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    // The target is stored before any lookup runs. If a lookup throws, the constructor fails, and
    // no Unbinder reaches the caller.
    this.target = target;

    target.normalOrderDetailRl = finder.findRequiredViewAsType(source, R.id.normal_order_detail_rl, "field 'normalOrderDetailRl'", RelativeLayout.class);
    target.addressRl = finder.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    target.consigneeTv = finder.findRequiredViewAsType(source, R.id.order_consignee_tv, "field 'consigneeTv'", TextView.class);
    target.addressTv = finder.findRequiredViewAsType(source, R.id.order_address_txtv, "field 'addressTv'", TextView.class);
    target.liftingLl = finder.findRequiredViewAsType(source, R.id.lifting_ll, "field 'liftingLl'", LinearLayout.class);
    // This view and the other SPDrawableTextView fields must be declared in the layout as that
    // widget class or a subclass of it, because the type check rejects a plain TextView.
    target.orderStatusView = finder.findRequiredViewAsType(source, R.id.order_status_view, "field 'orderStatusView'", SPDrawableTextView.class);
    target.connectLiftingView = finder.findRequiredViewAsType(source, R.id.connect_lifting_view, "field 'connectLiftingView'", SPDrawableTextView.class);
    target.liftingScanLl = finder.findRequiredViewAsType(source, R.id.lifting_scan_ll, "field 'liftingScanLl'", LinearLayout.class);
    target.stepImg2 = finder.findRequiredViewAsType(source, R.id.step_img2, "field 'stepImg2'", ImageView.class);
    target.stepImg3 = finder.findRequiredViewAsType(source, R.id.step_img3, "field 'stepImg3'", ImageView.class);
    target.stepImg4 = finder.findRequiredViewAsType(source, R.id.step_img4, "field 'stepImg4'", ImageView.class);
    target.liftingTimeTv = finder.findRequiredViewAsType(source, R.id.lifting_time_tv, "field 'liftingTimeTv'", TextView.class);
    target.liftingAddressTv = finder.findRequiredViewAsType(source, R.id.lifting_address_tv, "field 'liftingAddressTv'", TextView.class);
    target.liftingUserTv = finder.findRequiredViewAsType(source, R.id.lifting_user_tv, "field 'liftingUserTv'", TextView.class);
    target.orderStatusTv = finder.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    // The product list is bound as the custom NoScrollListView type, so the layout must use that
    // class or a subclass for this id.
    target.mProductList = finder.findRequiredViewAsType(source, R.id.product_list_layout, "field 'mProductList'", NoScrollListView.class);
    target.callPhoneTv = finder.findRequiredViewAsType(source, R.id.call_phone_tv, "field 'callPhoneTv'", SPDrawableTextView.class);
    target.orderAddressArrowImg = finder.findRequiredViewAsType(source, R.id.order_address_arrow_img, "field 'orderAddressArrowImg'", ImageView.class);
    target.orderSnTv = finder.findRequiredViewAsType(source, R.id.order_sn_tv, "field 'orderSnTv'", TextView.class);
    target.addTimeTv = finder.findRequiredViewAsType(source, R.id.add_time_tv, "field 'addTimeTv'", TextView.class);
    target.receiveAddressTv = finder.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.receiveUserTv = finder.findRequiredViewAsType(source, R.id.receive_user_tv, "field 'receiveUserTv'", TextView.class);
    target.payTypeTv = finder.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
    target.sendTypeTv = finder.findRequiredViewAsType(source, R.id.send_type_tv, "field 'sendTypeTv'", TextView.class);
    target.giveIntegralTv = finder.findRequiredViewAsType(source, R.id.give_integral_tv, "field 'giveIntegralTv'", TextView.class);
    target.userNoteTv = finder.findRequiredViewAsType(source, R.id.user_note_tv, "field 'userNoteTv'", TextView.class);
    target.orderCloseRl = finder.findRequiredViewAsType(source, R.id.order_close_rl, "field 'orderCloseRl'", RelativeLayout.class);
    target.orderCloseTv = finder.findRequiredViewAsType(source, R.id.order_close_tv, "field 'orderCloseTv'", TextView.class);
    // Each fee line is bound as a pair: an Rl container and the Tv that holds its text. Both ids
    // are required even when a row is hidden, because visibility does not affect the lookup. Only
    // the id's presence in the layout matters.
    target.goodsFeeRl = finder.findRequiredViewAsType(source, R.id.goods_fee_rl, "field 'goodsFeeRl'", RelativeLayout.class);
    target.goodsFeeTv = finder.findRequiredViewAsType(source, R.id.goods_fee_tv, "field 'goodsFeeTv'", TextView.class);
    target.shippingFeeRl = finder.findRequiredViewAsType(source, R.id.shipping_fee_rl, "field 'shippingFeeRl'", RelativeLayout.class);
    target.shippingFeeTv = finder.findRequiredViewAsType(source, R.id.shipping_fee_tv, "field 'shippingFeeTv'", TextView.class);
    target.couponFeeRl = finder.findRequiredViewAsType(source, R.id.coupon_fee_rl, "field 'couponFeeRl'", RelativeLayout.class);
    target.couponFeeTv = finder.findRequiredViewAsType(source, R.id.coupon_fee_tv, "field 'couponFeeTv'", TextView.class);
    target.pointFeeRl = finder.findRequiredViewAsType(source, R.id.point_fee_rl, "field 'pointFeeRl'", RelativeLayout.class);
    target.pointFeeTv = finder.findRequiredViewAsType(source, R.id.point_fee_tv, "field 'pointFeeTv'", TextView.class);
    target.promFeeRl = finder.findRequiredViewAsType(source, R.id.prom_fee_rl, "field 'promFeeRl'", RelativeLayout.class);
    target.promFeeTv = finder.findRequiredViewAsType(source, R.id.prom_fee_tv, "field 'promFeeTv'", TextView.class);
    target.balanceFeeRl = finder.findRequiredViewAsType(source, R.id.balance_fee_rl, "field 'balanceFeeRl'", RelativeLayout.class);
    target.balanceFeeTv = finder.findRequiredViewAsType(source, R.id.balance_fee_tv, "field 'balanceFeeTv'", TextView.class);
    target.amountFeeRl = finder.findRequiredViewAsType(source, R.id.amount_fee_rl, "field 'amountFeeRl'", RelativeLayout.class);
    target.amountFeeTv = finder.findRequiredViewAsType(source, R.id.amount_fee_tv, "field 'amountFeeTv'", TextView.class);
    target.depositFeeRl = finder.findRequiredViewAsType(source, R.id.deposit_fee_rl, "field 'depositFeeRl'", RelativeLayout.class);
    target.depositFeeTv = finder.findRequiredViewAsType(source, R.id.deposit_fee_tv, "field 'depositFeeTv'", TextView.class);
    target.tailFeeRl = finder.findRequiredViewAsType(source, R.id.tail_fee_rl, "field 'tailFeeRl'", RelativeLayout.class);
    target.tailFeeTv = finder.findRequiredViewAsType(source, R.id.tail_fee_tv, "field 'tailFeeTv'", TextView.class);
    // The paid deposit and paid tail rows follow the same container-plus-text pattern as the
    // deposit and tail rows above them.
    target.paidDepositFeeRl = finder.findRequiredViewAsType(source, R.id.paid_deposit_fee_rl, "field 'paidDepositFeeRl'", RelativeLayout.class);
    target.paidDepositFeeTv = finder.findRequiredViewAsType(source, R.id.paid_deposit_fee_tv, "field 'paidDepositFeeTv'", TextView.class);
    target.paidTailFeeRl = finder.findRequiredViewAsType(source, R.id.paid_tail_fee_rl, "field 'paidTailFeeRl'", RelativeLayout.class);
    target.paidTailFeeTv = finder.findRequiredViewAsType(source, R.id.paid_tail_fee_tv, "field 'paidTailFeeTv'", TextView.class);
    target.deliveryTimeDescRl = finder.findRequiredViewAsType(source, R.id.delivery_time_desc_rl, "field 'deliveryTimeDescRl'", RelativeLayout.class);
    target.deliveryTimeDescTv = finder.findRequiredViewAsType(source, R.id.delivery_time_desc_tv, "field 'deliveryTimeDescTv'", TextView.class);
    target.totalFeeRl = finder.findRequiredViewAsType(source, R.id.total_fee_rl, "field 'totalFeeRl'", RelativeLayout.class);
    target.totalFeeTv = finder.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'totalFeeTv'", TextView.class);
    target.invoiceTitleTv = finder.findRequiredViewAsType(source, R.id.invoice_title_tv, "field 'invoiceTitleTv'", TextView.class);
    target.taxpayerRl = finder.findRequiredViewAsType(source, R.id.taxpayer_rl, "field 'taxpayerRl'", RelativeLayout.class);
    target.taxpayerTv = finder.findRequiredViewAsType(source, R.id.taxpayer_tv, "field 'taxpayerTv'", TextView.class);
    // This is the last lookup. To add a field, add its lookup here and its clearing line in
    // unbind, or the activity keeps that view after unbind.
    target.mButtonGallery = finder.findRequiredViewAsType(source, R.id.order_button_gallery_layout, "field 'mButtonGallery'", LinearLayout.class);
  }

  /**
   * Releases the views held through the activity's fields. After this runs, any code in the
   * activity that reads these fields sees null.
   */
  @Override
  public void unbind() {
    // A local copy is checked, so the guard and all the clearing lines act on one value.
    T target = this.target;
    // A second unbind, or an unbind after the target was cleared, fails here with
    // IllegalStateException rather than silently doing nothing. Callers must therefore call unbind
    // exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing walks the fields in the same order as the constructor's lookups. This keeps the two
    // lists easy to compare when a field is added or removed.
    target.normalOrderDetailRl = null;
    target.addressRl = null;
    target.consigneeTv = null;
    target.addressTv = null;
    target.liftingLl = null;
    target.orderStatusView = null;
    target.connectLiftingView = null;
    target.liftingScanLl = null;
    target.stepImg2 = null;
    target.stepImg3 = null;
    target.stepImg4 = null;
    target.liftingTimeTv = null;
    target.liftingAddressTv = null;
    target.liftingUserTv = null;
    target.orderStatusTv = null;
    target.mProductList = null;
    target.callPhoneTv = null;
    target.orderAddressArrowImg = null;
    target.orderSnTv = null;
    target.addTimeTv = null;
    target.receiveAddressTv = null;
    target.receiveUserTv = null;
    target.payTypeTv = null;
    target.sendTypeTv = null;
    target.giveIntegralTv = null;
    target.userNoteTv = null;
    target.orderCloseRl = null;
    target.orderCloseTv = null;
    // The fee row pairs are cleared together, container first and then text, mirroring the lookup
    // pairs.
    target.goodsFeeRl = null;
    target.goodsFeeTv = null;
    target.shippingFeeRl = null;
    target.shippingFeeTv = null;
    target.couponFeeRl = null;
    target.couponFeeTv = null;
    target.pointFeeRl = null;
    target.pointFeeTv = null;
    target.promFeeRl = null;
    target.promFeeTv = null;
    target.balanceFeeRl = null;
    target.balanceFeeTv = null;
    target.amountFeeRl = null;
    target.amountFeeTv = null;
    target.depositFeeRl = null;
    target.depositFeeTv = null;
    target.tailFeeRl = null;
    target.tailFeeTv = null;
    target.paidDepositFeeRl = null;
    target.paidDepositFeeTv = null;
    target.paidTailFeeRl = null;
    target.paidTailFeeTv = null;
    target.deliveryTimeDescRl = null;
    target.deliveryTimeDescTv = null;
    target.totalFeeRl = null;
    target.totalFeeTv = null;
    target.invoiceTitleTv = null;
    target.taxpayerRl = null;
    target.taxpayerTv = null;
    target.mButtonGallery = null;

    // The binding's own reference is cleared last, so it no longer points at the activity, and the
    // null check above trips on any further call.
    this.target = null;
  }
}
