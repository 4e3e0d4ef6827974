/*
 * Supplies the binding for the group-order confirmation activity: bind builds a
 * SPConfirmGroupOrderActivity_ViewBinding, whose constructor fills the activity's view fields from
 * source.
 */
package com.shop.Attendto.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 提交拼团订单
 */
public final class SPConfirmGroupOrderActivity_ViewBinder implements ViewBinder<SPConfirmGroupOrderActivity> {
  @Override public Unbinder bind(Finder finder, SPConfirmGroupOrderActivity target, Object source) {
    return new SPConfirmGroupOrderActivity_ViewBinding<>(target, finder, source);
  }
}
