/*
 * Supplies the binder Butterknife calls to attach views to an SPSettingListActivity.
 */
package com.shop.Attendto.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPSettingListActivity_ViewBinder implements ViewBinder<SPSettingListActivity> {
    @Override
    public Unbinder bind(Finder finder,SPSettingListActivity target,Object source){
        // All view lookups run in the binding's constructor, and the returned object undoes them
        // through unbind.
        return new SPSettingListActivity_ViewBinding<>(target,finder,source);
    }
}
