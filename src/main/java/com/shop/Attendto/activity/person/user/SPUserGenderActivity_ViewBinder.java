/*
 * Creates the binding for SPUserGenderActivity by passing the finder, target and source to a new
 * SPUserGenderActivity_ViewBinding.
 */
package com.shop.Attendto.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding for SPUserGenderActivity
 *
 * @see SPUserGenderActivity
 */

public final class SPUserGenderActivity_ViewBinder implements ViewBinder<SPUserGenderActivity> {
    public Unbinder bind(final Finder finder, final SPUserGenderActivity target, Object source) {
        return new SPUserGenderActivity_ViewBinding<>(target, finder, source);
    }
}
