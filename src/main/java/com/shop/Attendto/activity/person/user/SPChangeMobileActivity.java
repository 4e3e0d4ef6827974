/*
 * Moves the logged-in account to a new mobile number in two steps. First, a correct picture
 * captcha allows an SMS code to be sent to the new number. Then the new number and that code are
 * submitted to change the mobile. The captcha text comes from the server and is drawn locally; a
 * wrong entry or a tap on the image fetches a new one. On success, the cached login user is
 * updated, "login_change" is broadcast, and the new number is returned as the "value" result.
 */
package com.shop.Attendto.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPCapitalRequest;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.utils.RandomCode;
import com.shop.Attendto.utils.SPSmsCountDown;
import com.shop.Attendto.utils.SPUtils;

/**
 * Moves the account to a new mobile: the picture captcha lets an SMS code go to the new number,
 * and that code confirms it. The "value" extra is the current mobile; the new one goes back as
 * "value".
 */
public class SPChangeMobileActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.edit_pic_code)
    EditText editPicCode;
    @BindView(R.id.rand_code_img)
    ImageView randomCodeImg;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.verification_code_tv)
    TextView verificationCodeTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;

    /**
     * The captcha text currently pictured. It is empty until the first fetch, so no typed entry
     * can match before then.
     */
    private String strRandomCode = "";
    /**
     * Counts down on the send-code button. It is created in initData and cancelled in onDestroy.
     */
    private SPSmsCountDown countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "更换手机号");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // The current mobile appears only as a hint, so the field starts empty for the new number.
        CharSequence mobile = getIntent().getCharSequenceExtra("value");
        if (mobile != null) {
            phoneNumberEt.setHint("当前手机号 " + mobile);
        }
    }

    @Override
    public void initEvent() {
        randomCodeImg.setOnClickListener(this);
        verificationCodeTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        countDownTimer = new SPSmsCountDown(verificationCodeTv);
        getPicCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button once the screen is gone.
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rand_code_img:
                getPicCode();
                break;
            case R.id.verification_code_tv:
                sendSmsCode();
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    private void getPicCode() {
        SPCapitalRequest.getVerifyCodeSuccess(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The server returns the code as text, and RandomCode turns it into the image
                // shown.
                strRandomCode = (String) response;
                randomCodeImg.setImageBitmap(RandomCode.getInstance().createBitmap(strRandomCode));
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    /** The new mobile, or null after telling the user what is wrong with it. */
    private String newMobile() {
        // Not trimmed, so spaces in the input take part in the format check.
        String phone = phoneNumberEt.getText().toString();
        if (SPStringUtils.isEmpty(phone)) {
            showToast(getString(R.string.register_phone_number_null));
        } else if (!SPUtils.isPhoneLegal(phone)) {
            showToast(getString(R.string.register_error_phone_format_error));
        } else {
            return phone;
        }
        return null;
    }

    private void sendSmsCode() {
        String phone = newMobile();
        if (phone == null) {
            return;
        }
        // Compared locally and without regard to case. A mismatch replaces the picture, so each
        // wrong guess faces a new code.
        if (!strRandomCode.equalsIgnoreCase(editPicCode.getText().toString())) {
            showToast("图形验证码错误");
            getPicCode();
            return;
        }
        // Disabled while the request is pending to block repeat sends. Failure enables it again,
        // and success starts the countdown instead.
        verificationCodeTv.setEnabled(false);
        // The typed captcha is sent along with the number.
        SPUserRequest.sendSmsValidateCode(phone, "4", editPicCode.getText().toString(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                showToast("验证码已发送");
                countDownTimer.start();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                verificationCodeTv.setEnabled(true);
                showFailedToast(msg);
            }
        });
    }

    private void submit() {
        // Only the number's format and a non-empty code are checked here. The code itself is
        // judged by the server's reply.
        final String phone = newMobile();
        if (phone == null) {
            return;
        }
        String code = verificationCodeEt.getText().toString();
        if (SPStringUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        SPUserRequest.changeMobile(phone, code, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The cached login user gets the new number, and "login_change" lets other screens
                // refresh from it.
                SPUser user = SPMobileApplication.getInstance().getLoginUser();
                user.setMobile(phone);
                SPMobileApplication.getInstance().setLoginUser(user);
                sendBroadcast(new Intent("login_change"));
                showSuccessToast("手机号已更换");
                // The caller receives the new number under the same "value" key it used to pass
                // the old one.
                setResult(RESULT_OK, new Intent().putExtra("value", phone));
                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }
}
