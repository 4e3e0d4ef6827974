/*
 * Creates the binding for SPUserDetailActivity: bind passes the finder, target activity and source
 * to a new SPUserDetailActivity_ViewBinding.
 */
package com.shop.Attendto.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding for SPUserDetailActivity
 *
 * @see SPUserDetailActivity
 */

public final class SPUserDetailActivity_ViewBinder implements ViewBinder<SPUserDetailActivity> {
    public Unbinder bind(final Finder finder, final SPUserDetailActivity target,
                         Object source) {
        return new SPUserDetailActivity_ViewBinding<>(target, finder, source);
    }
}
