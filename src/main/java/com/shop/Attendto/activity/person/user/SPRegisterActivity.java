/*
 * Registers a user from a phone number, an image captcha, an optional SMS code and invite code,
 * and a password typed twice. initData reads the server switches for SMS, invite and SMS timeout,
 * builds the countdown timer and fetches the first picture code. sendCode checks the phone and
 * captcha, then requests an SMS and starts the countdown on success. register validates every
 * field, posts the form, and on success stores the user, broadcasts "login_change" and opens the
 * main activity. Two text watchers gate the buttons, and mSendSmsEnable, shared by
 * setSendSmsButtonStatus, a watcher and the timer, stops typing from re-enabling the send button
 * during a countdown.
 */
package com.shop.Attendto.activity.person.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.activity.common.SPAgreementListActivity;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPCapitalRequest;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.utils.RandomCode;
import com.shop.Attendto.utils.SPServerUtils;
import com.shop.Attendto.utils.SPUtils;
import com.melvomex.tpshop.utils.SPStringUtils;

public class SPRegisterActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.phone_num_et)
    EditText phoneNumEt;
    @BindView(R.id.check_code_et)
    EditText checkCodeEt;
    @BindView(R.id.invite_et)
    EditText inviteEt;
    @BindView(R.id.send_code_tv)
    TextView sendCodeTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.re_password_et)
    EditText rePasswordEt;
    @BindView(R.id.view_pwd_img)
    ImageView viewPwdImg;
    @BindView(R.id.re_view_pwd_img)
    ImageView reViewPwdImg;
    @BindView(R.id.validate_code_et)
    EditText validateCodeEt;
    @BindView(R.id.random_code_img)
    ImageView randomCodeImg;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.register_law_tv)
    TextView registerLawTv;

    private String scene = "1";//短信验证码场景，1为用户注册

    //密码显示和隐藏
    private boolean mPwdOpen = false; // 第一次密码明文显示
    private CheckCodeCountTimer mCountDownTimer;
    /**
     * Holds the text of the latest picture code; each successful getPicCode replaces it, and both
     * sendCode and register compare the typed code against it ignoring case.
     */
    private String strRandomCode = ""; // 图片验证码
    private boolean mRePwdOpen = false; // 第二次密码明文显示
    /**
     * Re-read from the phone field at the start of both sendCode and register, so it always
     * reflects the text at the moment of the last click.
     */
    private String mPhoneNumber;
    /**
     * Read by textWatcherCode, so typing in the phone field cannot re-enable the send button while
     * SMS is switched off or a countdown is running.
     */
    private boolean mSendSmsEnable; // 短信开启且不在倒计时中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.register_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Runs after setContentView because the @BindView fields are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {
        // The phone field carries both watchers: one gates the send-code button, the other the
        // register button.
        phoneNumEt.addTextChangedListener(textWatcherCode);
        phoneNumEt.addTextChangedListener(textWatcherRegister);
        checkCodeEt.addTextChangedListener(textWatcherRegister);
        passwordEt.addTextChangedListener(textWatcherRegister);
        rePasswordEt.addTextChangedListener(textWatcherRegister);
        validateCodeEt.addTextChangedListener(textWatcherRegister);

        sendCodeTv.setOnClickListener(this);
        randomCodeImg.setOnClickListener(this);
        viewPwdImg.setOnClickListener(this);
        reViewPwdImg.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        registerLawTv.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        registerLawTv.setText("《" + getString(R.string.app_name) + "注册协议》和《隐私协议》");
        scene = "1";
        // A value of 0 hides the SMS code field and disables the send button; any other value
        // shows the field and enables the button.
        if (SPServerUtils.registerSmsEnable() == 0) {
            checkCodeEt.setVisibility(View.GONE);
            setSendSmsButtonStatus(false);
        } else {
            checkCodeEt.setVisibility(View.VISIBLE);
            setSendSmsButtonStatus(true);
        }
        // The same switch is read again in register, where a non-zero value makes the invite code
        // mandatory.
        if (SPServerUtils.inviteEnable() == 0){
            inviteEt.setVisibility(View.GONE);
        }else {
            inviteEt.setVisibility(View.VISIBLE);
        }
        int mSmsTimeOut = SPServerUtils.getSmsTimeOut();
        // The timeout is in seconds and is converted to milliseconds with one-second ticks, for
        // example 60 becomes 60000 ms and about 60 ticks; sendCode starts this instance when an
        // SMS succeeds.
        mCountDownTimer = new CheckCodeCountTimer(mSmsTimeOut * 1000, 1000);

        // Loads the first picture code so that strRandomCode and the image are filled before the
        // user can send or register.
        getPicCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the send button after the activity is
        // gone.
        mCountDownTimer.cancel();
    }

    //给输入框加的检测，检测是否有内容
    private TextWatcher textWatcherCode = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty phone always disables the button; a non-empty phone re-enables it only when
            // mSendSmsEnable is set, and otherwise leaves the button as it is.
            if (phoneNumEt.getText().length() == 0) {
                sendCodeTv.setEnabled(false);
            } else if (mSendSmsEnable) {
                sendCodeTv.setEnabled(true);
            }
        }
    };
    private TextWatcher textWatcherRegister = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The register button is enabled only when the phone, both password fields and the
            // picture-code field are all non-empty; the SMS and invite fields are not part of this
            // check.
            if (phoneNumEt.getText().length() == 0 || passwordEt.getText().length() == 0
                    || rePasswordEt.getText().length() == 0 || validateCodeEt.getText().length() == 0)
            {
                registerTv.setEnabled(false);
            } else {
                registerTv.setEnabled(true);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Views are dispatched by id, so each listener set in initEvent needs a matching case here
        // to have any effect.
        switch (v.getId()) {
            case R.id.send_code_tv:
                sendCode();
                break;
            case R.id.random_code_img:
                getPicCode();
                break;
            case R.id.view_pwd_img:
                // Switching the input type between the password and visible-password variations
                // toggles masking; the flag and the icon follow the current state.
                if (mPwdOpen) {
                    viewPwdImg.setImageResource(R.drawable.icon_secrecy_pwd);
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPwdOpen = false;
                } else {
                    viewPwdImg.setImageResource(R.drawable.icon_open_pwd);
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPwdOpen = true;
                }
                break;
            // The confirm field toggles independently of the first password field, using its own
            // flag.
            case R.id.re_view_pwd_img:
                if (mRePwdOpen) {
                    reViewPwdImg.setImageResource(R.drawable.icon_secrecy_pwd);
                    rePasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mRePwdOpen = false;
                } else {
                    reViewPwdImg.setImageResource(R.drawable.icon_open_pwd);
                    rePasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mRePwdOpen = true;
                }
                break;
            case R.id.register_tv:
                register();
                break;
            case R.id.register_law_tv:
                startActivity(new Intent(this, SPAgreementListActivity.class));
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void sendCode() {
        // The checks run in order: phone empty, phone format, picture code blank, picture code
        // mismatch; only input that passes all four triggers the SMS request.
        String validateCode = validateCodeEt.getText().toString();
        mPhoneNumber = phoneNumEt.getText().toString();
        if (SPStringUtils.isEmpty(mPhoneNumber)) {
            showToast(getString(R.string.register_phone_number_null));
        } else if (!SPUtils.isPhoneLegal(mPhoneNumber)) {
            showToast(getString(R.string.register_error_phone_format_error));
        } else if (validateCode.trim().isEmpty()) {
            showToast("请输入图形验证码");
        } else if (!strRandomCode.equalsIgnoreCase(validateCode)) {
            showToast("图形验证码错误");
            getPicCode();
        } else {
            // The typed picture code is sent along with the phone and scene.
            SPUserRequest.sendSmsValidateCode(mPhoneNumber, scene, validateCode, new SPSuccessListener() {
                        @Override
                        public void onResponse(String msg, Object response) {
                            showSuccessToast(msg);
                            //开始倒计时
                            mCountDownTimer.start();
                            setSendSmsButtonStatus(false);
                        }
                    },
                    new SPFailureListener(this) {
                        @Override
                        public void onResponse(String msg, int errorCode) {
                            showFailedToast(msg);
                            // On failure the button is re-enabled at once, so the user can retry
                            // without waiting.
                            setSendSmsButtonStatus(true);
                        }
                    });
        }
    }

    /**
     * Requests a new picture code and, on success, casts the response to the code string and draws
     * it as a bitmap; on failure the previous strRandomCode and image stay as they were.
     */
    private void getPicCode() {
        SPCapitalRequest.getVerifyCodeSuccess(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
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

    /**
     * Validation stops at the first failing rule: phone empty, phone format, picture code,
     * required invite, password empty, confirm empty, mismatch, then strength. Because equality is
     * checked before SPUtils.checkPassword, two differing passwords show the mismatch message
     * first. The SMS code is not checked here and is sent as typed, even when its field is hidden.
     */
    private void register() {
        String invite = inviteEt.getText().toString();
        String mCheckCode = checkCodeEt.getText().toString();
        String pwd = passwordEt.getText().toString();
        String rePwd = rePasswordEt.getText().toString();
        mPhoneNumber = phoneNumEt.getText().toString();
        String validateCode = validateCodeEt.getText().toString();
        if (SPStringUtils.isEmpty(mPhoneNumber)) {
            showToast(getString(R.string.register_phone_number_null));
        } else if (!SPUtils.isPhoneLegal(mPhoneNumber)) {
            showToast(getString(R.string.register_error_phone_format_error));
        } else if (!strRandomCode.equalsIgnoreCase(validateCode)) {
            showToast("图形验证码错误");
            getPicCode();
        } else if (SPServerUtils.inviteEnable() !=0 && SPStringUtils.isEmpty(invite)) {
            showToast("请输入推荐人码");
        } else if (SPStringUtils.isEmpty(pwd)) {
            showToast(getString(R.string.register_password_null));
        } else if (SPStringUtils.isEmpty(rePwd)) {
            showToast("请输入确认密码");
        } else if (!pwd.equals(rePwd)) {
            showToast(getString(R.string.register_error_info_re));
        } else if (!SPUtils.checkPassword(pwd)) {
            showToast(getString(R.string.register_error_info));
        } else {
            // The loading toast is hidden in both callbacks below.
            showLoadingSmallToast();
            // The JPush registration id is sent as push_id with the form.
            String pushId = JPushInterface.getRegistrationID(this);
            // 构建请求参数
            RequestParams params = new RequestParams();
            params.put("terminal", "android");
            params.put("username", mPhoneNumber);//用户手机号
            params.put("invite", invite);
            params.put("password", pwd);//密码
            params.put("password2", rePwd);//确认密码
            params.put("scene", "1");//1表示用户注册
            params.put("code", mCheckCode);//短信验证码
            params.put("push_id", pushId);//极光推送id
            params.put("capache", validateCode);//图片验证码

            // 调用注册接口
            SPUserRequest.doRegister(params,
                    new SPSuccessListener() {
                        @Override
                        public void onResponse(String msg, Object response) {
                            hideLoadingSmallToast();
                            // A null response only hides the loading toast and leaves the user on
                            // this screen.
                            if (response != null) {
                                SPUser user = (SPUser) response;
                                showSuccessToast("注册成功");

                                // The user is stored as the login user before the broadcast is
                                // sent and the main activity is opened.
                                SPMobileApplication.getInstance().setLoginUser(user);

                                // 发送用户改变的广播消息
                                sendBroadcast(new Intent("login_change"));

                                startActivity(new Intent(SPRegisterActivity.this, SPMainActivity.class));
                            }
                        }
                    },
                    // 调用注册接口时失败监听器
                    new SPFailureListener(this) {
                        @Override
                        public void onResponse(String msg, int errorCode) {
                            hideLoadingSmallToast();
                            showFailedToast(msg);
                        }

                    }
            );
        }
    }

    /**
     * Records the flag that textWatcherCode reads, then sets the enabled state and background; the
     * text color is white in both branches, so only the background marks the state.
     */
    public void setSendSmsButtonStatus(boolean enable) {
        mSendSmsEnable = enable;
        if (enable) {
            sendCodeTv.setEnabled(true);
            sendCodeTv.setBackgroundResource(R.drawable.red_btn_selector);
            sendCodeTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            sendCodeTv.setEnabled(false);
            sendCodeTv.setBackgroundResource(R.drawable.un_press_shape);
            sendCodeTv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    //短信倒数计数器
    private class CheckCodeCountTimer extends CountDownTimer {

        /**
         * The timer is built once in initData and restarted by each successful sendCode.
         */
        CheckCodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59400 ms left shows "59秒后重发".
            sendCodeTv.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            sendCodeTv.setText(getString(R.string.register_btn_re_code_done));
            // Re-enables the button even if the phone field has since been cleared; sendCode then
            // reports the empty phone itself.
            setSendSmsButtonStatus(true);
        }
    }
}
