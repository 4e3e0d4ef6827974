/*
 * Fills the activity's settings list and exit text view on construction, then unbind nulls both
 * fields and drops the target.
 */
package com.shop.Attendto.activity.person.user;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

public class SPSettingListActivity_ViewBinding<T extends  SPSettingListActivity> implements Unbinder {
    protected T target;

    public SPSettingListActivity_ViewBinding(T target,Finder finder,Object source){
        this.target = target;
        // A missing id or a view of another type fails here rather than leaving the field null.
        target.settingListView = finder.findRequiredViewAsType(source,R.id.setting_list_view,"field 'settingListView'", ListView.class);
        target.exitTv = finder.findRequiredViewAsType(source,R.id.exit_tv,"field 'exitTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbind works only once, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.settingListView = null;
        target.exitTv = null;
        this.target = null;
    }
}
