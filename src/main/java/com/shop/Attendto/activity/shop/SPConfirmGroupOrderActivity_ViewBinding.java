/*
 * Fills the view fields of the group-order confirmation activity and later clears them. The
 * constructor looks up each view in source through ButterKnife's Finder by resource id and
 * expected class, and assigns it straight into the target's field. A missing view or one of
 * another class fails at that lookup, and the quoted field name appears in the error. unbind nulls
 * the same fields and drops the target, so a binding can be unbound only once; a second call
 * throws.
 */
package com.shop.Attendto.activity.shop;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.SPArrowRowView;
import com.shop.Attendto.widget.SwitchButton;

/**
 * 提交拼团订单
 */
public class SPConfirmGroupOrderActivity_ViewBinding<T extends SPConfirmGroupOrderActivity> implements Unbinder {
    /**
     * Held from construction until unbind; unbind sets it to null, and that null is what its guard
     * checks to reject a repeat call.
     */
    protected T target;

    /**
     * Runs every lookup in sequence, so the first missing or mistyped view stops binding and
     * leaves the later fields unset; each field is written directly, so it cannot be private in
     * the activity.
     */
    public SPConfirmGroupOrderActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // confirmRl is bound to R.id.confirm_rl as a RelativeLayout;
        // renaming the id or changing the view type in the layout breaks this line at bind time.
        target.confirmRl = finder.findRequiredViewAsType(source, R.id.confirm_rl, "field 'confirmRl'", RelativeLayout.class);

        // address_rl and address_consignee_rl are separate layouts bound to addressLayout and
        // addressRl; swapping their ids would silently attach the fields to the wrong containers
        // if both stay RelativeLayouts.
        target.addressLayout = finder.findRequiredViewAsType(source, R.id.address_rl, "field 'addressLayout'", RelativeLayout.class);

        target.addressRl = finder.findRequiredViewAsType(source, R.id.address_consignee_rl, "field 'addressRl'", RelativeLayout.class);

        target.addressTv = finder.findRequiredViewAsType(source, R.id.address_consignee_tv, "field 'addressTv'", TextView.class);

        target.mConsigneeTv = finder.findRequiredViewAsType(source, R.id.order_consignee_tv, "field 'mConsigneeTv'", TextView.class);

        target.mAddressTv = finder.findRequiredViewAsType(source, R.id.order_address_tv, "field 'mAddressTv'", TextView.class);

        target.goodImg = finder.findRequiredViewAsType(source, R.id.good_img, "field 'goodImg'", ImageView.class);

        target.goodName = finder.findRequiredViewAsType(source, R.id.good_name, "field 'goodName'", TextView.class);

        target.specTv = finder.findRequiredViewAsType(source, R.id.spec_tv, "field 'specTv'", TextView.class);

        target.goodPrice = finder.findRequiredViewAsType(source, R.id.good_price, "field 'goodPrice'", TextView.class);

        target.countRl = finder.findRequiredViewAsType(source, R.id.count_rl, "field 'countRl'", RelativeLayout.class);

        // The minus button, count field and plus button form the quantity control; the ids use the
        // cart_ prefix, so the layout must keep those exact names.
        target.minusBtn = finder.findRequiredViewAsType(source, R.id.cart_minus_btn, "field 'minusBtn'", Button.class);

        target.countEt = finder.findRequiredViewAsType(source, R.id.cart_count_et, "field 'countEt'", EditText.class);

        target.plusBtn = finder.findRequiredViewAsType(source, R.id.cart_plus_btn, "field 'plusBtn'", Button.class);

        target.weightTv = finder.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);

        // The coupon and message rows are the project's SPArrowRowView widget; the layout must
        // declare that class or one derived from it, or the typed lookup fails.
        target.orderCouponView = finder.findRequiredViewAsType(source, R.id.order_coupon_view, "field 'orderCouponView'", SPArrowRowView.class);

        target.orderMessageView = finder.findRequiredViewAsType(source, R.id.order_message_view, "field 'orderMessageView'", SPArrowRowView.class);

        target.orderSnTv = finder.findRequiredViewAsType(source, R.id.order_sn_tv, "field 'orderSnTv'", TextView.class);

        target.goodsFeeTv = finder.findRequiredViewAsType(source, R.id.goods_fee_tv, "field 'goodsFeeTv'", TextView.class);

        target.shippingFeeTv = finder.findRequiredViewAsType(source, R.id.shipping_fee_tv, "field 'shippingFeeTv'", TextView.class);

        target.totalAmountTv = finder.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'totalAmountTv'", TextView.class);

        target.couponFeeTv = finder.findRequiredViewAsType(source, R.id.coupon_fee_tv, "field 'couponFeeTv'", TextView.class);

        target.pointFeeTv = finder.findRequiredViewAsType(source, R.id.point_fee_tv, "field 'pointFeeTv'", TextView.class);

        target.balanceFeeTv = finder.findRequiredViewAsType(source, R.id.balance_fee_tv, "field 'balanceFeeTv'", TextView.class);

        target.orderAmountTv = finder.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);

        // Points and balance toggles use the project's SwitchButton, so the same class rule
        // applies to order_point_sth and order_balance_sth.
        target.pointSth = finder.findRequiredViewAsType(source, R.id.order_point_sth, "field 'pointSth'", SwitchButton.class);

        target.balanceSth = finder.findRequiredViewAsType(source, R.id.order_balance_sth, "field 'balanceSth'", SwitchButton.class);

        target.orderPointTv = finder.findRequiredViewAsType(source, R.id.order_point_tv, "field 'orderPointTv'", TextView.class);

        target.orderBalanceTv = finder.findRequiredViewAsType(source, R.id.order_balance_tv, "field 'orderBalanceTv'", TextView.class);

        target.submitTv = finder.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);

        target.scoreCheckIv = finder.findRequiredViewAsType(source, R.id.score_check_iv, "field 'scoreCheckIv'", ImageView.class);

        // The rows from order_sn_rl through cope_with_money_rl are the fee summary containers;
        // each has its own id and every one is required.
        target.orderSnRl = finder.findRequiredViewAsType(source, R.id.order_sn_rl, "field 'orderSnRl'", RelativeLayout.class);

        target.shopMoneyRl = finder.findRequiredViewAsType(source, R.id.shop_money_rl, "field 'shopMoneyRl'", RelativeLayout.class);

        target.deliveryMoneyRl = finder.findRequiredViewAsType(source, R.id.delivery_money_rl, "field 'deliveryMoneyRl'", RelativeLayout.class);

        target.allMoneyRl = finder.findRequiredViewAsType(source, R.id.all_money_rl, "field 'allMoneyRl'", RelativeLayout.class);

        target.couponMoneyRl = finder.findRequiredViewAsType(source, R.id.coupon_money_rl, "field 'couponMoneyRl'", RelativeLayout.class);

        target.scoreMoneyRl = finder.findRequiredViewAsType(source, R.id.score_money_rl, "field 'scoreMoneyRl'", RelativeLayout.class);

        // Last lookup; once it returns, every field listed in unbind holds a view.
        target.copeWithMoneyRl = finder.findRequiredViewAsType(source, R.id.cope_with_money_rl, "field 'copeWithMoneyRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Reads the field into a local so the guard and all the clears act on the same reference.
        T target = this.target;
        // Unbinding twice is rejected rather than ignored, so callers must pair each binding with
        // exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Each field set here is nulled below in the same order, so the activity keeps no
        // reference to these views after unbind; a field added to the constructor needs a matching
        // line here.
        target.confirmRl = null;

        target.addressLayout = null;

        target.addressRl = null;

        target.addressTv = null;

        target.mConsigneeTv = null;

        target.mAddressTv = null;

        target.goodImg = null;

        target.goodName = null;

        target.specTv = null;

        target.goodPrice = null;

        target.countRl = null;

        target.minusBtn = null;

        target.countEt = null;

        target.plusBtn = null;

        target.weightTv = null;

        target.orderCouponView = null;

        target.orderMessageView = null;

        target.orderSnTv = null;

        target.goodsFeeTv = null;

        target.shippingFeeTv = null;

        target.totalAmountTv = null;

        target.couponFeeTv = null;

        target.pointFeeTv = null;

        target.balanceFeeTv = null;

        target.orderAmountTv = null;

        // The SwitchButton toggles are cleared like the plain views; any listeners on them are not
        // touched by this method.
        target.pointSth = null;

        target.balanceSth = null;

        target.orderPointTv = null;

        target.orderBalanceTv = null;

        target.submitTv = null;

        target.scoreCheckIv = null;

        target.orderSnRl = null;

        target.shopMoneyRl = null;

        target.deliveryMoneyRl = null;

        target.allMoneyRl = null;

        target.couponMoneyRl = null;

        target.scoreMoneyRl = null;

        target.copeWithMoneyRl = null;

        // Clearing the held target arms the guard above, so any later unbind on this binding
        // throws IllegalStateException.
        this.target = null;
    }
}
