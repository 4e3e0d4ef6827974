/*
 * Takes the user through three panels, and showStep shows one of them at a time. The first checks
 * the mobile number and a picture captcha against the code fetched from the server. The second has
 * the server check an SMS code. The third sends a new password, hashed, together with the stored
 * mobile and SMS code. mobile is set only when step one passes and smsCode only when step two
 * passes, and later steps read these fields, so the panels have to be passed in order. The picture
 * code is fetched again when its image is tapped or a wrong code is entered.
 */
package com.shop.Attendto.activity.person.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPCapitalRequest;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.utils.RandomCode;
import com.shop.Attendto.utils.SPSmsCountDown;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.SwitchButton;

/**
 * Sets a new login password in three steps: the account and a picture captcha, the SMS code sent
 * to it, then the new password twice.
 */
public class SPFindPasswordActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.first_layout)
    LinearLayout firstLayout;
    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.check_code_et)
    EditText checkCodeEt;
    @BindView(R.id.clear_input_img)
    ImageView clearInputImg;
    @BindView(R.id.random_code_img)
    ImageView randomCodeImg;
    @BindView(R.id.first_next_tv)
    TextView firstNextTv;
    @BindView(R.id.second_layout)
    LinearLayout secondLayout;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.check_code_tv)
    TextView checkCodeTv;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.clear_code_img)
    ImageView clearCodeImg;
    @BindView(R.id.verification_code_tv)
    TextView verificationCodeTv;
    @BindView(R.id.connect_tv1)
    TextView connectTv1;
    @BindView(R.id.second_next_tv)
    TextView secondNextTv;
    @BindView(R.id.third_layout)
    LinearLayout thirdLayout;
    @BindView(R.id.new_pwd_et)
    EditText newPwdEt;
    @BindView(R.id.show_pwd_sth)
    SwitchButton showPwdSth;
    @BindView(R.id.again_pwd_et)
    EditText againPwdEt;
    @BindView(R.id.show_again_pwd_sth)
    SwitchButton showAgainPwdSth;
    @BindView(R.id.done_tv)
    TextView doneTv;
    @BindView(R.id.connect_tv2)
    TextView connectTv2;

    /**
     * Starts empty, not null, so equalsIgnoreCase in checkAccount has a string to call before the
     * first picture code arrives.
     */
    private String strRandomCode = "";
    /**
     * The number that passed step one; sendSmsCode, checkSmsCode and resetPassword use this field
     * rather than the text box.
     */
    private String mobile;
    /**
     * The SMS code the server accepted in step two; resetPassword sends it back with the new
     * password.
     */
    private String smsCode;
    private SPSmsCountDown countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "找回密码");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // Binding comes after setContentView so the @BindView fields can find their views, and
        // before super.init() so those fields are already set when it runs.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // Forces the first panel to be the only one visible, whatever visibility the layout
        // declares.
        showStep(firstLayout);
    }

    @Override
    public void initEvent() {
        clearInputImg.setOnClickListener(this);
        randomCodeImg.setOnClickListener(this);
        firstNextTv.setOnClickListener(this);
        clearCodeImg.setOnClickListener(this);
        verificationCodeTv.setOnClickListener(this);
        connectTv1.setOnClickListener(this);
        secondNextTv.setOnClickListener(this);
        doneTv.setOnClickListener(this);
        connectTv2.setOnClickListener(this);
        showPwdSth.setOnCheckedChangeListener(new ShowPassword(newPwdEt));
        showAgainPwdSth.setOnCheckedChangeListener(new ShowPassword(againPwdEt));
    }

    @Override
    public void initData() {
        // The countdown is given the SMS button; it is started only after a successful send and is
        // cancelled in onDestroy.
        countDownTimer = new SPSmsCountDown(verificationCodeTv);
        getPicCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_input_img:
                mobileEt.setText("");
                break;
            case R.id.random_code_img:
                getPicCode();
                break;
            case R.id.first_next_tv:
                checkAccount();
                break;
            case R.id.clear_code_img:
                verificationCodeEt.setText("");
                break;
            case R.id.verification_code_tv:
                sendSmsCode();
                break;
            case R.id.second_next_tv:
                checkSmsCode();
                break;
            case R.id.done_tv:
                resetPassword();
                break;
            // Both contact links share one handler.
            case R.id.connect_tv1:
            case R.id.connect_tv2:
                connectCustomer();
                break;
        }
    }

    private void showStep(LinearLayout step) {
        // Compares by reference, so exactly the panel passed in is shown and the other two are
        // hidden.
        firstLayout.setVisibility(step == firstLayout ? View.VISIBLE : View.GONE);
        secondLayout.setVisibility(step == secondLayout ? View.VISIBLE : View.GONE);
        thirdLayout.setVisibility(step == thirdLayout ? View.VISIBLE : View.GONE);
    }

    private void getPicCode() {
        SPCapitalRequest.getVerifyCodeSuccess(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The response is the code text itself; it is kept for comparison, and RandomCode
                // draws it into the image on the device.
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

    private void checkAccount() {
        final String phone = mobileEt.getText().toString();
        if (SPStringUtils.isEmpty(phone)) {
            showToast(getString(R.string.register_phone_number_null));
        } else if (!SPUtils.isPhoneLegal(phone)) {
            showToast(getString(R.string.register_error_phone_format_error));
        } else if (!strRandomCode.equalsIgnoreCase(checkCodeEt.getText().toString())) {
            showToast("图形验证码错误");
            getPicCode();
        } else {
            // The number is stored and the second panel shown only when the server accepts it in
            // checkBindMobile.
            SPUserRequest.checkBindMobile(phone, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    // phone is final so this callback can store it once the server has answered.
                    mobile = phone;
                    userNameTv.setText(phone);
                    showStep(secondLayout);
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String msg, int errorCode) {
                    showFailedToast(msg);
                }
            });
        }
    }

    private void sendSmsCode() {
        // The button is disabled before the request so a second tap cannot send again while the
        // first is pending. A failure re-enables it; after a success the countdown takes it over.
        verificationCodeTv.setEnabled(false);
        // Sends the stored mobile, the type "2" and the text typed in the picture-code field.
        SPUserRequest.sendSmsValidateCode(mobile, "2", checkCodeEt.getText().toString(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                checkCodeTv.setText("验证码已发送");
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

    private void checkSmsCode() {
        final String code = verificationCodeEt.getText().toString();
        // An empty code is rejected here, before any request is made.
        if (SPStringUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        SPUserRequest.checkSmsCode(mobile, code, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // Kept only after the server accepts it, because resetPassword sends it back.
                smsCode = code;
                showStep(thirdLayout);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    private void resetPassword() {
        // Same checks in the same order as the change-password screen: non-empty, then
        // SPUtils.checkPassword, then an exact match with the repeat field.
        String pwd = newPwdEt.getText().toString();
        if (SPStringUtils.isEmpty(pwd)) {
            showToast(getString(R.string.register_password_null));
        } else if (!SPUtils.checkPassword(pwd)) {
            showToast(getString(R.string.register_error_info));
        } else if (!pwd.equals(againPwdEt.getText().toString())) {
            showToast(getString(R.string.register_error_info_re));
        } else {
            // Hashing runs inside the try, so anything it throws becomes a failure toast; success
            // closes the screen.
            try {
                SPUserRequest.resetPassword(mobile, smsCode, SPUtils.md5WithAuthCode(pwd), new SPSuccessListener() {
                    @Override
                    public void onResponse(String msg, Object response) {
                        showSuccessToast("密码已重置, 请登录");
                        finish();
                    }
                }, new SPFailureListener(this) {
                    @Override
                    public void onResponse(String msg, int errorCode) {
                        showFailedToast(msg);
                    }
                });
            } catch (Exception e) {
                showFailedToast(e.getMessage());
            }
        }
    }

    /** Shows the password in its field as typed while the switch is on. */
    private static class ShowPassword implements CompoundButton.OnCheckedChangeListener {
        private final EditText field;

        ShowPassword(EditText field) {
            this.field = field;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            // setInputType replaces the whole input type, so the text class is set again along
            // with the variation: when checked the text is visible, when unchecked it is masked.
            field.setInputType(InputType.TYPE_CLASS_TEXT | (checked
                    ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        }
    }
}
