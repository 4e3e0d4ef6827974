/*
 * Connects SPStoreMapActivity's four view fields to their views in a given source and can later
 * clear them. The constructor fills the fields, and unbind nulls them and drops the target, so a
 * second unbind fails.
 */
package com.shop.Attendto.activity.shop;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;
import com.shop.Attendto.widget.SPMapView;

/**
 * Binding for SPStoreMapActivity
 *
 * @see SPStoreMapActivity
 */
public class SPStoreMapActivity_ViewBinding<T extends SPStoreMapActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails with the given field description when the id is missing or the
     * view has another type, so a broken layout shows up here rather than as a later null.
     */
    public SPStoreMapActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.storeNameTv = finder.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
        target.storeAddressTv = finder.findRequiredViewAsType(source, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
        target.storePhoneTv = finder.findRequiredViewAsType(source, R.id.store_phone_tv, "field 'storePhoneTv'", TextView.class);
        target.storeMapView = finder.findRequiredViewAsType(source, R.id.store_map_view, "field 'storeMapView'", SPMapView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the check; a null target means unbind already ran
        // once, and that is reported as an error.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.storeNameTv = null;
        target.storeAddressTv = null;
        target.storePhoneTv = null;
        target.storeMapView = null;

        // Dropping the target makes any later unbind call throw.
        this.target = null;
    }
}
