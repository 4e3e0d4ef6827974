package com.shop.Attendto.activity.person.user;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.utils.SPUtils;

/**
 * My poster: my head picture and name over a QR code of my invite link, which registers a new
 * user with my id as the invite code.
 */
public class SPUserPosterActivity extends SPBaseActivity {

    /** The side of the poster's QR code, in pixels. */
    private static final int QR_SIZE = 300;

    @BindView(R.id.user_head_img)
    ImageView userHeadImg;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.poster_img)
    ImageView posterImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "我的海报");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_poster);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        // With no logged-in user nothing is filled in, and the views keep what the layout gives
        // them.
        if (user == null) {
            return;
        }
        userNameTv.setText(user.getNickName());
        Glide.with(this)
                .load(SPUtils.getTotalUrl(user.getHeadPic()))
                .placeholder(R.drawable.person_default_head)
                .into(userHeadImg);
        // The QR code is square, QR_SIZE by QR_SIZE pixels.
        posterImg.setImageBitmap(SPUtils.createQRImage(inviteUrl(user), QR_SIZE, QR_SIZE));
    }

    /** The register link with the user's id as invite code. */
    private static String inviteUrl(SPUser user) {
        // For user id 42 this hands "register?invite=42" to getTotalUrl.
        return SPUtils.getTotalUrl("register?invite=" + user.getUserID());
    }
}
