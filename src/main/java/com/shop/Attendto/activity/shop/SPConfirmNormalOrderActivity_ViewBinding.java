/*
 * Resolves every view on the normal-order confirmation screen by resource id and assigns it to the
 * matching activity field. This covers the address rows, the product list, coupon and point rows,
 * the express and self-lifting delivery controls, the fee lines and the submit button. The binder
 * creates one instance, whose constructor performs every lookup right away. The Unbinder returned
 * to the caller later uses unbind() to null those fields and release the activity. Every field
 * assigned here appears again in unbind(), so adding or removing a view means editing both lists.
 */
package com.shop.Attendto.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.SPArrowRowView;
import com.shop.Attendto.widget.SwitchButton;

/**
 * Bounding T by the activity class lets the same binding fill the fields of any subclass of the
 * activity.
 */
public class SPConfirmNormalOrderActivity_ViewBinding<T extends SPConfirmNormalOrderActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(). The null value doubles as the "already cleared"
   * marker.
   */
  protected T target;

  /**
   * findRequiredViewAsType searches source for each id, casts the result to the given class, and
   * throws if the view is absent or of another type. The quoted description names the field in
   * that error. A layout missing any of these ids therefore fails here, not later at first use.
   */
  public SPConfirmNormalOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.confirmRl = finder.findRequiredViewAsType(source, R.id.confirm_rl, "field 'confirmRl'", RelativeLayout.class);
    target.consigneeLayout = finder.findRequiredViewAsType(source, R.id.consignee_layout, "field 'consigneeLayout'", RelativeLayout.class);
    target.mConsigneeTv = finder.findRequiredViewAsType(source, R.id.order_consignee_tv, "field 'mConsigneeTv'", TextView.class);
    target.orderAddressRl = finder.findRequiredViewAsType(source, R.id.order_address_rl, "field 'orderAddressRl'", RelativeLayout.class);
    target.orderAddressTv = finder.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
    target.mAddressTv = finder.findRequiredViewAsType(source, R.id.consignee_address_tv, "field 'mAddressTv'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.product_list, "field 'mRecyclerView'", RecyclerView.class);
    // Several rows here, and again below, use the app's SPArrowRowView. The class argument must
    // match the widget in the layout, or the cast fails.
    target.orderCouponView = finder.findRequiredViewAsType(source, R.id.order_coupon_view, "field 'orderCouponView'", SPArrowRowView.class);
    target.expressImg = finder.findRequiredViewAsType(source, R.id.express_img, "field 'expressImg'", ImageView.class);
    target.expressTv = finder.findRequiredViewAsType(source, R.id.express_tv, "field 'expressTv'", TextView.class);
    // The self-lifting views are looked up as unconditionally as the express ones. Both delivery
    // options must exist in the layout even if only one is shown.
    target.selfLiftingLl = finder.findRequiredViewAsType(source, R.id.self_lifting_ll, "field 'selfLiftingLl'", LinearLayout.class);
    target.selfLiftingImg = finder.findRequiredViewAsType(source, R.id.self_lifting_img, "field 'selfLiftingImg'", ImageView.class);
    target.selfLiftingInfoLl = finder.findRequiredViewAsType(source, R.id.self_lifting_info_ll, "field 'selfLiftingInfoLl'", LinearLayout.class);
    target.selfLiftingTimeView = finder.findRequiredViewAsType(source, R.id.self_lifting_time_view, "field 'selfLiftingTimeView'", SPArrowRowView.class);
    target.selfLiftingAddressView = finder.findRequiredViewAsType(source, R.id.self_lifting_address_view, "field 'selfLiftingAddressView'", SPArrowRowView.class);
    target.orderMessageView = finder.findRequiredViewAsType(source, R.id.order_message_view, "field 'orderMessageView'", SPArrowRowView.class);
    target.orderPromTv = finder.findRequiredViewAsType(source, R.id.order_prom_tv, "field 'orderPromTv'", TextView.class);
    target.orderAmountTv = finder.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);
    target.goodsFeeTv = finder.findRequiredViewAsType(source, R.id.goods_fee_tv, "field 'goodsFeeTv'", TextView.class);
    target.shippingFeeRl = finder.findRequiredViewAsType(source, R.id.shipping_fee_rl, "field 'shippingFeeRl'", RelativeLayout.class);
    target.shippingFeeTv = finder.findRequiredViewAsType(source, R.id.shipping_fee_tv, "field 'shippingFeeTv'", TextView.class);
    target.couponFeeTv = finder.findRequiredViewAsType(source, R.id.coupon_fee_tv, "field 'couponFeeTv'", TextView.class);
    target.pointFeeTv = finder.findRequiredViewAsType(source, R.id.point_fee_tv, "field 'pointFeeTv'", TextView.class);
    target.balanceFeeTv = finder.findRequiredViewAsType(source, R.id.balance_fee_tv, "field 'balanceFeeTv'", TextView.class);
    // pointSth and balanceSth are both the app's SwitchButton. They come from different ids,
    // order_point_sth and order_balance_sth, so swapping those ids would quietly cross-wire the
    // two toggles.
    target.pointSth = finder.findRequiredViewAsType(source, R.id.order_point_sth, "field 'pointSth'", SwitchButton.class);
    target.balanceSth = finder.findRequiredViewAsType(source, R.id.order_balance_sth, "field 'balanceSth'", SwitchButton.class);
    target.totalAmountTv = finder.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'totalAmountTv'", TextView.class);
    target.pointTv = finder.findRequiredViewAsType(source, R.id.order_point_tv, "field 'pointTv'", TextView.class);
    target.balanceTv = finder.findRequiredViewAsType(source, R.id.order_balance_tv, "field 'balanceTv'", TextView.class);
    target.orderInvoiceView = finder.findRequiredViewAsType(source, R.id.order_invoice_view, "field 'orderInvoiceView'", SPArrowRowView.class);
    target.submitTv = finder.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.scoreCheckIv = finder.findRequiredViewAsType(source, R.id.score_check_iv, "field 'scoreCheckIv'", ImageView.class);
    target.orderPointTxt = finder.findRequiredViewAsType(source, R.id.order_point_txt, "field 'orderPointTxt'", TextView.class);
    target.buyShopNumTv = finder.findRequiredViewAsType(source, R.id.buy_shop_num_tv, "field 'buyShopNumTv'", TextView.class);
    // These three RelativeLayout rows use the ral suffix, unlike confirmRl and the other rl ids
    // above. The resource ids follow the same spelling, so renaming one side alone breaks the
    // lookup.
    target.orderDiscountRal = finder.findRequiredViewAsType(source, R.id.order_discount_ral, "field 'orderDiscountRal'", RelativeLayout.class);
    target.couponDeductionRal = finder.findRequiredViewAsType(source, R.id.coupon_deduction_ral, "field 'couponDeductionRal'", RelativeLayout.class);
    target.scoreDeductionRal = finder.findRequiredViewAsType(source, R.id.score_deduction_ral, "field 'scoreDeductionRal'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local once, so the null check and every clear below act on one
    // reference.
    T target = this.target;
    // Calling unbind() a second time throws rather than passing through silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each bound field is nulled so the activity keeps no view references after unbinding. This
    // list must mirror the constructor's assignments.
    target.confirmRl = null;
    target.consigneeLayout = null;
    target.mConsigneeTv = null;
    target.orderAddressRl = null;
    target.orderAddressTv = null;
    target.mAddressTv = null;
    target.mRecyclerView = null;
    target.orderCouponView = null;
    target.expressImg = null;
    target.expressTv = null;
    target.selfLiftingLl = null;
    target.selfLiftingImg = null;
    target.selfLiftingInfoLl = null;
    target.selfLiftingTimeView = null;
    target.selfLiftingAddressView = null;
    target.orderMessageView = null;
    target.orderPromTv = null;
    target.orderAmountTv = null;
    target.goodsFeeTv = null;
    target.shippingFeeRl = null;
    target.shippingFeeTv = null;
    target.couponFeeTv = null;
    target.pointFeeTv = null;
    target.balanceFeeTv = null;
    target.pointSth = null;
    target.balanceSth = null;
    target.totalAmountTv = null;
    target.pointTv = null;
    target.balanceTv = null;
    target.orderInvoiceView = null;
    target.submitTv = null;
    target.scoreCheckIv = null;
    target.orderPointTxt = null;
    target.buyShopNumTv = null;
    target.orderDiscountRal = null;
    target.couponDeductionRal = null;
    target.scoreDeductionRal = null;

    // Clearing target last is what makes any further unbind() call hit the exception above.
    this.target = null;
  }
}
