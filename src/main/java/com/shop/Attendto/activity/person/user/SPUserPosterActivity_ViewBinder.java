/*
 * Creates the binding for SPUserPosterActivity by handing the finder, target and source to a new
 * SPUserPosterActivity_ViewBinding.
 */
package com.shop.Attendto.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding for SPUserPosterActivity
 *
 * @see SPUserPosterActivity
 */

public final class SPUserPosterActivity_ViewBinder implements ViewBinder<SPUserPosterActivity> {
    public Unbinder bind(final Finder finder, final SPUserPosterActivity target, Object source) {
        return new SPUserPosterActivity_ViewBinding<>(target, finder, source);
    }
}
