/*
 * Looks up three views in source through the finder and stores them in SPUserPosterActivity's
 * userHeadImg, userNameTv and posterImg fields. unbind sets them and target back to null, and it
 * throws IllegalStateException if called again.
 */
package com.shop.Attendto.activity.person.user;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

/**
 * Binding for SPUserPosterActivity
 *
 * @see SPUserPosterActivity
 */
public class SPUserPosterActivity_ViewBinding<T extends SPUserPosterActivity>
        implements Unbinder {
    /**
     * The activity being filled; unbind clears it, so a null value marks a used binding.
     */
    protected T target;

    public SPUserPosterActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each view is required, so a missing id or a view of the wrong class makes the lookup
        // fail with the quoted field name.
        target.userHeadImg =
                finder.findRequiredViewAsType(source, R.id.user_head_img, "field 'userHeadImg'",
                        ImageView.class);
        target.userNameTv =
                finder.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'",
                        TextView.class);
        target.posterImg =
                finder.findRequiredViewAsType(source, R.id.poster_img, "field 'posterImg'",
                        ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.userHeadImg = null;
        target.userNameTv = null;
        target.posterImg = null;

        this.target = null;
    }
}
