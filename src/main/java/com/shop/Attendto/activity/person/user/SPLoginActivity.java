/*
 * Logs a user in by mobile and password, with the password hashed, through SPUserRequest.doLogin,
 * or by fetching a WeChat or QQ profile through UMShareAPI and passing its openid to
 * SPUserRequest.thirdLogin. Both routes end in loginSuccess, which stores the user, broadcasts
 * "login_change" and finishes. When the server returns no user for a third-party account,
 * SPBindAccountActivity opens with the profile's nickname and avatar and the same "activity"
 * extra, and this screen stays open behind it.
 */
package com.shop.Attendto.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.utils.SPUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Logs in with mobile and password, or with a WeChat or QQ account (one bound to no user goes on
 * to SPBindAccountActivity). The "activity" extra names the screen that sent the user here: with
 * none, a login opens the main screen; with one, the login screen closes back to it.
 */
public class SPLoginActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.view_pwd_img)
    ImageButton viewPwdImg;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.forget_pwd_tv)
    TextView forgetPwdTv;
    @BindView(R.id.wx_icon_tv)
    TextView wxIconTv;
    @BindView(R.id.qq_icon_tv)
    TextView qqIconTv;

    /**
     * Static handle to the login screen that is open; onCreate sets it and onDestroy clears it.
     */
    private static SPLoginActivity instance;
    private boolean mPwdOpen;
    /**
     * Read once in initData, then passed on to SPBindAccountActivity so the bind flow keeps the
     * same origin.
     */
    private String fromActivity;

    /** The login screen now open, which SPBindAccountActivity closes after a bind. */
    public static SPLoginActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "登录");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        instance = this;
        super.init();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this screen, so when an older login screen is
        // destroyed it does not wipe a newer one's handle.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
        viewPwdImg.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        forgetPwdTv.setOnClickListener(this);
        wxIconTv.setOnClickListener(this);
        qqIconTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        fromActivity = getIntent().getStringExtra("activity");
        // An optional "username" extra pre-fills the mobile field; without it the field keeps its
        // layout text.
        String username = getIntent().getStringExtra("username");
        if (username != null) {
            mobileEt.setText(username);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_pwd_img:
                // Each tap flips the flag, and the icon and input type follow it. Because
                // setInputType replaces the whole type, the text class is set again with either
                // the visible or the masked password variation.
                mPwdOpen = !mPwdOpen;
                viewPwdImg.setImageResource(mPwdOpen ? R.drawable.icon_open_pwd : R.drawable.icon_secrecy_pwd);
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | (mPwdOpen
                        ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                break;
            case R.id.login_tv:
                login();
                break;
            case R.id.register_tv:
                startActivity(new Intent(this, SPRegisterActivity.class));
                break;
            case R.id.forget_pwd_tv:
                startActivity(new Intent(this, SPFindPasswordActivity.class));
                break;
            case R.id.wx_icon_tv:
                thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qq_icon_tv:
                thirdLogin(SHARE_MEDIA.QQ);
                break;
        }
    }

    private void login() {
        String mobile = mobileEt.getText().toString();
        String pwd = pwdEt.getText().toString();
        // Only emptiness is checked before the request; nothing about the format of either field
        // is checked here.
        if (SPStringUtils.isEmpty(mobile)) {
            showToast(getString(R.string.register_phone_number_null));
            return;
        }
        if (SPStringUtils.isEmpty(pwd)) {
            showToast(getString(R.string.register_password_null));
            return;
        }
        try {
            // The loading toast appears before hashing, so the success callback, the failure
            // callback and the catch block each hide it again.
            showLoadingSmallToast();
            SPUserRequest.doLogin(mobile, SPUtils.md5WithAuthCode(pwd), new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    hideLoadingSmallToast();
                    loginSuccess((SPUser) response);
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String msg, int errorCode) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });
        } catch (Exception e) {
            // An exception from hashing or from starting the request only hides the loader; no
            // message is shown.
            hideLoadingSmallToast();
        }
    }

    private void thirdLogin(SHARE_MEDIA platform) {
        // getPlatformInfo authorises with the platform and passes the profile to onComplete as a
        // string map; only onComplete goes on with the login.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
                // Any platform other than WEIXIN is tagged "qq"; onClick only ever passes WEIXIN
                // or QQ.
                final String from = platform == SHARE_MEDIA.WEIXIN ? "wx" : "qq";
                SPUserRequest.thirdLogin(data.get("openid"), from, new SPSuccessListener() {
                    @Override
                    public void onResponse(String msg, Object response) {
                        // A non-null response is the bound user; null means no user is linked to
                        // this openid yet, so the bind screen opens instead.
                        if (response != null) {
                            loginSuccess((SPUser) response);
                            return;
                        }
                        Intent intent = new Intent(SPLoginActivity.this, SPBindAccountActivity.class);
                        intent.putExtra("activity", fromActivity);
                        intent.putExtra("from", from);
                        intent.putExtra("nickName", data.get("screen_name"));
                        intent.putExtra("headPic", data.get("iconurl"));
                        startActivity(intent);
                    }
                }, new SPFailureListener(SPLoginActivity.this) {
                    @Override
                    public void onResponse(String msg, int errorCode) {
                        showFailedToast(msg);
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showFailedToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                showToast("授权已取消");
            }
        });
    }

    private void loginSuccess(SPUser user) {
        // The user is stored before the broadcast, so anything reacting to "login_change" can
        // already read it from SPMobileApplication.
        SPMobileApplication.getInstance().setLoginUser(user);
        sendBroadcast(new Intent("login_change"));
        // With no origin, the main screen opens with selectIndex 3. In both cases this screen
        // finishes, which returns to the origin when there is one.
        if (SPStringUtils.isEmpty(fromActivity)) {
            Intent intent = new Intent(this, SPMainActivity.class);
            intent.putExtra("selectIndex", 3);
            startActivity(intent);
        }
        finish();
    }
}
