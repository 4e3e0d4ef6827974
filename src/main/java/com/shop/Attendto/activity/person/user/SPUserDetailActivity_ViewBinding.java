/*
 * Fills SPUserDetailActivity's @BindView fields and clears them again. The constructor looks up
 * each view id in source through the finder and assigns the view to the matching field of target.
 * unbind sets those fields to null and drops target, so a binding can be cleared only once.
 */
package com.shop.Attendto.activity.person.user;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.shop.Attendto.R;

/**
 * Binding for SPUserDetailActivity
 *
 * @see SPUserDetailActivity
 */
public class SPUserDetailActivity_ViewBinding<T extends SPUserDetailActivity>
        implements Unbinder {
    /**
     * The activity whose fields are filled; it is null once unbind has run, which is how a second
     * unbind is detected.
     */
    protected T target;

    /**
     * Every field is required, and source is the object the finder searches for each id.
     */
    public SPUserDetailActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from source or the view is not of
        // the given class, and the quoted field name goes into that error.
        target.headImg =
                finder.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'",
                        ImageView.class);
        target.phoneRl =
                finder.findRequiredViewAsType(source, R.id.phone_rl, "field 'phoneRl'", RelativeLayout.class);
        target.phoneNumTv =
                finder.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'",
                        TextView.class);
        target.nicknameRl =
                finder.findRequiredViewAsType(source, R.id.nick_name_rl, "field 'nicknameRl'", RelativeLayout.class);
        target.nickNameTv =
                finder.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'",
                        TextView.class);
        target.sexRl =
                finder.findRequiredViewAsType(source, R.id.sex_rl, "field 'sexRl'", RelativeLayout.class);
        target.sexTv =
                finder.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
        target.birthRl =
                finder.findRequiredViewAsType(source, R.id.birth_rl, "field 'birthRl'", RelativeLayout.class);
        target.birthTv =
                finder.findRequiredViewAsType(source, R.id.birth_tv, "field 'birthTv'",
                        TextView.class);
        target.modifyPwdRl =
                finder.findRequiredViewAsType(source, R.id.modify_pwd_rl, "field 'modifyPwdRl'",
                        RelativeLayout.class);
        target.setPwdRl =
                finder.findRequiredViewAsType(source, R.id.set_pwd_rl, "field 'setPwdRl'",
                        RelativeLayout.class);
        target.userAddressRl =
                finder.findRequiredViewAsType(source, R.id.user_address_rl, "field 'userAddressRl'", RelativeLayout.class);
        target.saveTv =
                finder.findRequiredViewAsType(source, R.id.save_tv, "field 'saveTv'",
                        TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing each view field lets the activity drop its view references after unbind.
        target.headImg = null;
        target.phoneRl = null;
        target.phoneNumTv = null;
        target.nicknameRl = null;
        target.nickNameTv = null;
        target.sexRl = null;
        target.sexTv = null;
        target.birthRl = null;
        target.birthTv = null;
        target.modifyPwdRl = null;
        target.setPwdRl = null;
        target.userAddressRl = null;
        target.saveTv = null;
        this.target = null;
    }
}
