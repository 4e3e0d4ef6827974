/*
 * Assigns SPUserGenderActivity's two radio buttons and confirm view from source through the
 * finder. unbind sets them and target to null, and a second unbind throws IllegalStateException.
 */
package com.shop.Attendto.activity.person.user;

import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

/**
 * Binding for SPUserGenderActivity
 *
 * @see SPUserGenderActivity
 */
public class SPUserGenderActivity_ViewBinding<T extends SPUserGenderActivity>
        implements Unbinder {
    /**
     * Null after unbind, which marks the binding as cleared.
     */
    protected T target;

    public SPUserGenderActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each view is required: a missing id or a view of another class makes
        // findRequiredViewAsType fail, naming the quoted field.
        target.male = finder.findRequiredViewAsType(source,
                R.id.rad_male, "field 'male'", RadioButton.class);
        target.female = finder.findRequiredViewAsType(source,
                R.id.rad_female, "field 'female'", RadioButton.class);
        target.confirmTv = finder.findRequiredViewAsType(source,
                R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.male = null;
        target.female = null;
        target.confirmTv = null;

        this.target = null;
    }
}
