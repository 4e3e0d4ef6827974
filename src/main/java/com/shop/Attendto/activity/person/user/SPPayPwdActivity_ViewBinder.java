/*
 * Hands ButterKnife a binding for SPPayPwdActivity by building an SPPayPwdActivity_ViewBinding
 * from the target, finder and source.
 */
package com.shop.Attendto.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPPayPwdActivity_ViewBinder implements ViewBinder<SPPayPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, SPPayPwdActivity target, Object source) {
    return new SPPayPwdActivity_ViewBinding<>(target, finder, source);
  }
}
