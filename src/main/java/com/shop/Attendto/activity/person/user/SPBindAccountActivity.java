/*
 * Drives a two-tab screen: one tab checks an existing mobile with an SMS code, and the other
 * registers that mobile with a password, a code and, when the server enables it, an invite code.
 * initData fills the greeting, avatar, nickname and return target from intent extras, and onClick
 * routes every button. A send-code tap asks the server to check the number, then sends the code,
 * then starts that tab's countdown, which re-enables its button when it ends. A successful bind
 * stores the returned SPUser as the login user, broadcasts the change and leaves through
 * loginSuccess.
 */
package com.shop.Attendto.activity.person.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.utils.SPServerUtils;
import com.shop.Attendto.utils.SPUtils;
import com.melvomex.tpshop.utils.SPStringUtils;

/**
 * Links a WeChat or QQ login to a shop account, either by verifying an existing mobile by SMS code
 * or by registering a new account with that mobile. The isRegister flag picks which form's fields
 * the bind button uses; sending a code keeps to the form whose button asked.
 */
public class SPBindAccountActivity extends SPBaseActivity implements View.OnClickListener {
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.account_type)
    TextView accountType;
    @BindView(R.id.account_name)
    TextView accountName;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.account_tv)
    TextView accountTv;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.bind_account_ll)
    LinearLayout bindAccountLL;
    @BindView(R.id.account_mobile_et)
    EditText accountMobileEt;
    @BindView(R.id.account_code_et)
    EditText accountCodeEt;
    @BindView(R.id.account_send_code_tv)
    TextView accountSendCodeTv;
    @BindView(R.id.bind_register_ll)
    LinearLayout bindRegisterLl;
    @BindView(R.id.register_mobile_et)
    EditText registerMobileEt;
    @BindView(R.id.register_pwd_et)
    EditText registerPwdEt;
    @BindView(R.id.register_code_et)
    EditText registerCodeEt;
    @BindView(R.id.register_send_code_tv)
    TextView registerSendCodeTv;
    @BindView(R.id.bind_tv)
    TextView bindTv;
    /**
     * Shown only on the register tab; the account tab makes it INVISIBLE rather than GONE, so it
     * keeps its space.
     */
    @BindView(R.id.register_notice_ll)
    LinearLayout registerNoticeLL;
    @BindView(R.id.agree_img)
    ImageView agreeImg;
    @BindView(R.id.text3)
    TextView text3;
    /**
     * The line and the invite row are shown on the register tab only while
     * SPServerUtils.inviteEnable() is nonzero.
     */
    @BindView(R.id.invite_code_line)
    View inviteCodeLine;
    @BindView(R.id.invite_code_et)
    EditText inviteCodeEt;
    @BindView(R.id.invite_code_ral)
    RelativeLayout inviteCodeRal;

    /**
     * False by default, so the screen starts in account mode and the bind button calls bindAccount
     * until the register tab is tapped.
     */
    private boolean isRegister;
    /**
     * Starts false, so the register bind is refused until the agree image has been tapped an odd
     * number of times.
     */
    private boolean isAgree;
    /**
     * Taken from the "nickName" extra; it is shown under the avatar and sent as "nickname" when
     * registering.
     */
    private String nickName;
    /**
     * Overwritten in initData by the "activity" extra; loginSuccess uses it to choose where to go
     * after binding.
     */
    private String fromActivity = "";

    /**
     * One countdown per tab, so each tab's resend button is locked and unlocked on its own.
     */
    private AccountCheckCodeCountTimer accountCountDownTimer;
    private RegisterCheckCodeCountTimer registerCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "关联手机号");
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up the view ids
        // in the inflated layout and would find nothing earlier.
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        // Runs after binding, so any init override called from here can use the view fields.
        super.init();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initSubViews() {

        text1.setText("为了给你更好的服务，请关联一个" + getString(R.string.app_name) + "账号");
        text2.setText("若还没有" + getString(R.string.app_name) + "账号，则注册后默认完成关联");
        text3.setText("《" + getString(R.string.app_name) + "用户注册协议》");
    }

    @Override
    public void initEvent() {
        accountTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        accountSendCodeTv.setOnClickListener(this);
        registerSendCodeTv.setOnClickListener(this);
        bindTv.setOnClickListener(this);
        agreeImg.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        fromActivity = getIntent().getStringExtra("activity");
        String from = getIntent().getStringExtra("from");
        nickName = getIntent().getStringExtra("nickName");
        String headPic = getIntent().getStringExtra("headPic");
        // A "from" extra of "wx" picks the first label; any other value picks the second.
        accountType.setText("亲爱的" + (from.equals("wx") ? "微信" : "QQ") + "用户");
        // The avatar loads through SPUtils.getTotalUrl, and the default head image shows until it
        // is ready.
        Glide.with(this).load(SPUtils.getTotalUrl(headPic)).asBitmap().fitCenter()
                .placeholder(R.drawable.person_default_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(headImg);
        accountName.setText(nickName);

        accountSendCodeTv.setText(getString(R.string.register_btn_re_code_done));
        accountSendCodeTv.setBackgroundResource(R.drawable.red_btn_selector);
        // The server value is read as seconds: a value of 60 gives each timer 60000 ms with a tick
        // every 1000 ms.
        int mSmsTimeOut = SPServerUtils.getSmsTimeOut();
        accountCountDownTimer = new AccountCheckCodeCountTimer(mSmsTimeOut * 1000, 1000);

        registerSendCodeTv.setText(getString(R.string.register_btn_re_code_done));
        registerSendCodeTv.setBackgroundResource(R.drawable.red_btn_selector);
        registerCountDownTimer = new RegisterCheckCodeCountTimer(mSmsTimeOut * 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the onTick and onFinish callbacks, which would otherwise keep writing
        // to this activity's views after it is gone.
        accountCountDownTimer.cancel();
        registerCountDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_tv:
                // Only isRegister decides which form the bind button reads; the styling and
                // visibility calls below just mirror that choice.
                isRegister = false;
                accountTv.setBackgroundResource(R.drawable.red_button_left_shape);
                registerTv.setBackgroundResource(R.drawable.corners_gray_right_shape);
                accountTv.setTextColor(getResources().getColor(R.color.white));
                registerTv.setTextColor(getResources().getColor(R.color.black));
                bindAccountLL.setVisibility(View.VISIBLE);
                bindRegisterLl.setVisibility(View.GONE);
                registerNoticeLL.setVisibility(View.INVISIBLE);
                break;
            case R.id.register_tv:
                isRegister = true;
                accountTv.setBackgroundResource(R.drawable.corners_gray_left_shape);
                registerTv.setBackgroundResource(R.drawable.red_button_right_shape);
                accountTv.setTextColor(getResources().getColor(R.color.black));
                registerTv.setTextColor(getResources().getColor(R.color.white));
                bindAccountLL.setVisibility(View.GONE);
                bindRegisterLl.setVisibility(View.VISIBLE);
                registerNoticeLL.setVisibility(View.VISIBLE);
                // inviteEnable is read again on every switch to the register tab, so a change in
                // the server setting is shown the next time the tab opens.
                inviteCodeRal.setVisibility(SPServerUtils.inviteEnable() != 0 ? View.VISIBLE : View.GONE);
                inviteCodeLine.setVisibility(SPServerUtils.inviteEnable() != 0 ? View.VISIBLE : View.GONE);
                break;
            case R.id.account_send_code_tv:
                checkBindMobile();
                break;
            case R.id.register_send_code_tv:
                checkRegMobile();
                break;
            case R.id.agree_img:
                if (isAgree) {
                    isAgree = false;
                    agreeImg.setImageResource(R.drawable.radio_nocheck);
                } else {
                    isAgree = true;
                    agreeImg.setImageResource(R.drawable.radio_checked);
                }
                break;
            // Agreement is required only for registering; an account bind goes ahead without it.
            case R.id.bind_tv:
                if (isRegister) {
                    if (!isAgree) {
                        showToast("请先同意协议");
                    } else {
                        bindReg();
                    }
                } else {
                    bindAccount();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检测手机号 关联登录
     */
    private void checkBindMobile() {
        // Checks run in order: a blank number (after trimming) is rejected first, then an illegal
        // one. Only then is the server asked whether the number may be bound.
        String mPhoneNumber = accountMobileEt.getText().toString();
        if (mPhoneNumber.trim().isEmpty()) {
            showToast("请输入手机号码");
            return;
        }
        if (!SPUtils.isPhoneLegal(mPhoneNumber)) {
            showToast("手机号不合法");
            return;
        }
        SPUserRequest.checkBindMobile(mPhoneNumber, new SPSuccessListener() {
            @Override
            public void onResponse(final String msg, final Object response) {
                // Sending the code happens only after the server accepts the number; on failure
                // the button is left as it was and only a toast is shown.
                sendCode(false);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                showFailedToast(msg);
            }
        });
    }

    /**
     * 检测手机号 关联注册
     */
    private void checkRegMobile() {
        // The same checks as checkBindMobile, but against the register field and the register
        // check endpoint, so that sendCode(true) drives the register tab.
        String mPhoneNumber = registerMobileEt.getText().toString();
        if (mPhoneNumber.trim().isEmpty()) {
            showToast("请输入手机号码");
            return;
        }
        if (!SPUtils.isPhoneLegal(mPhoneNumber)) {
            showToast("手机号不合法");
            return;
        }
        SPUserRequest.checkRegMobile(mPhoneNumber, new SPSuccessListener() {
            @Override
            public void onResponse(final String msg, final Object response) {
                sendCode(true);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                showFailedToast(msg);
            }
        });
    }


    /***
     * 发送验证码
     */
    @SuppressLint("SetTextI18n")
    private void sendCode(final boolean register) {
        // The number is read again from the tab that asked (register) when the code is sent, not
        // passed in from the check. An edit made during the check request is what gets sent.
        final String mPhoneNumber;
        if (register) {
            mPhoneNumber = registerMobileEt.getText().toString();
        } else {
            mPhoneNumber = accountMobileEt.getText().toString();
        }
        // The button is not disabled until the send succeeds, so while the request is pending it
        // still reads as enabled.
        SPUserRequest.sendCode(mPhoneNumber, new SPSuccessListener() {
            @Override
            public void onResponse(final String msg, final Object response) {
                showSuccessToast(msg);
                // The tab that asked gets the timer and the disabled button, even when the user
                // has switched tabs mid-request.
                if (register) {
                    registerCountDownTimer.start();
                    setRegisterSendSmsButtonStatus(false);
                } else {
                    accountCountDownTimer.start();
                    setAccountSendSmsButtonStatus(false);
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int code) {
                // A failed send re-enables only the asking tab's button, so the user can retry
                // straight away.
                showFailedToast(msg);
                if (register) {
                    setRegisterSendSmsButtonStatus(true);
                } else {
                    setAccountSendSmsButtonStatus(true);
                }
            }
        });
    }

    /***
     * 绑定登录
     */
    private void bindAccount() {
        String mobile = accountMobileEt.getText().toString();
        String code = accountCodeEt.getText().toString();
        // The number is tested for blankness before the code, so an empty number gets its own
        // message even when the code is empty too.
        if (mobile.trim().isEmpty()) {
            showToast("手机号不能为空");
            return;
        }
        if (mobile.trim().isEmpty() || code.trim().isEmpty()) {
            showToast("验证码不能为空");
            return;
        }
        // The legality check runs on the untrimmed text, while the blank checks above use trimmed
        // text.
        if (!SPUtils.isPhoneLegal(mobile)) {
            showToast("手机号不合法");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("verify_code", code);
        // The loading toast is hidden in both callbacks, so it stays up for exactly as long as the
        // request is in flight.
        showLoadingSmallToast();
        SPUserRequest.bindAccount(params, new SPSuccessListener() {
            @Override
            public void onResponse(final String msg, final Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // A null response still shows the success toast, but nothing is stored and the
                // screen stays open.
                if (response != null) {
                    SPUser user = (SPUser) response;
                    SPMobileApplication.getInstance().setLoginUser(user);
                    // Other screens listening for "login_change" learn of the new login before
                    // this screen navigates away.
                    sendBroadcast(new Intent("login_change"));
                    loginSuccess();
                }

            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    /***
     * 绑定注册
     */
    private void bindReg() {
        String mobile = registerMobileEt.getText().toString();
        String pwd = registerPwdEt.getText().toString();
        String code = registerCodeEt.getText().toString();
        String invite = inviteCodeEt.getText().toString();
        // Validation order is: blank mobile, blank password, blank code, illegal mobile, password
        // rule, then the invite code. The first failure shows its toast and stops.
        if (mobile.trim().isEmpty()) {
            showToast("手机号不能为空");
            return;
        }
        if (pwd.trim().isEmpty()) {
            showToast("密码不能为空");
            return;
        }
        if (code.trim().isEmpty()) {
            showToast("验证码不能为空");
            return;
        }
        if (!SPUtils.isPhoneLegal(mobile)) {
            showToast("手机号不合法");
            return;
        }
        // The accepted length comes from SPUtils.checkPassword; the toast states the range as 6 to
        // 16.
        if (!SPUtils.checkPassword(pwd)) {
            showToast("密码为6~16位字符");
            return;
        }

        // The invite code is required only while inviteEnable is nonzero; otherwise it is sent as
        // typed, even when empty.
        if (SPServerUtils.inviteEnable() != 0 && invite.trim().isEmpty()) {
            showToast("推荐码不能为空");
            return;
        }

        try {
            RequestParams params = new RequestParams();
            params.put("mobile", mobile);
            params.put("verify_code", code);
            // Only the md5WithAuthCode result of the password is put in the request, never the
            // typed text.
            params.put("password", SPUtils.md5WithAuthCode(pwd));
            params.put("nickname", nickName);
            params.put("invite", invite);
            // The loading toast comes after all params are built, so an exception while hashing is
            // caught before any spinner shows or any request is sent.
            showLoadingSmallToast();
            SPUserRequest.bindReg(params, new SPSuccessListener() {
                @Override
                public void onResponse(final String msg, final Object response) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    if (response != null) {
                        SPUser user = (SPUser) response;
                        SPMobileApplication.getInstance().setLoginUser(user);
                        sendBroadcast(new Intent("login_change"));
                        loginSuccess();
                    }

                }
            }, new SPFailureListener() {
                @Override
                public void onResponse(String msg, int code) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });
        } catch (Exception e) {
            // A failure here is only printed; the user gets no toast and the form stays as it is.
            e.printStackTrace();
        }
    }

    /**
     * Both bind paths end here after storing the user. The target depends on whether an "activity"
     * extra was passed.
     */
    private void loginSuccess() {
        // With no caller recorded, the main screen opens with selectIndex 3, and this activity is
        // not finished in this branch.
        if (SPStringUtils.isEmpty(fromActivity)) {
            Intent intent = new Intent(this, SPMainActivity.class);
            intent.putExtra("selectIndex", 3);
            startActivity(intent);
        } else {
            // With a caller recorded, the login screen and this one are both closed, which returns
            // the user to the screen before the login.
            SPLoginActivity.getInstance().finish();
            finish();
        }
    }

    // 绑定 登录的重发短信
    public void setAccountSendSmsButtonStatus(boolean isEnable) {
        // Enabled means a red background with white text; disabled means the un_press shape with
        // gray text, which marks that a countdown is running.
        if (isEnable) {
            accountSendCodeTv.setEnabled(true);
            accountSendCodeTv.setBackgroundResource(R.drawable.red_btn_selector);
            accountSendCodeTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            accountSendCodeTv.setEnabled(false);
            accountSendCodeTv.setBackgroundResource(R.drawable.un_press_shape);
            accountSendCodeTv.setTextColor(getResources().getColor(R.color.color_font_gray));
        }
    }

    // 绑定 注册的重发短信
    public void setRegisterSendSmsButtonStatus(boolean isEnable) {
        // Called with false when a register code is sent, and with true when the send fails or the
        // register countdown ends.
        if (isEnable) {
            registerSendCodeTv.setEnabled(true);
            registerSendCodeTv.setBackgroundResource(R.drawable.red_btn_selector);
            registerSendCodeTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            registerSendCodeTv.setEnabled(false);
            registerSendCodeTv.setBackgroundResource(R.drawable.un_press_shape);
            registerSendCodeTv.setTextColor(getResources().getColor(R.color.white));
        }

    }

    // 绑定登录 倒计时类
    private class AccountCheckCodeCountTimer extends CountDownTimer {
        /**
         * Inner, not static, so its callbacks can reach the activity's views; onDestroy cancels
         * it.
         */
        AccountCheckCodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows whole seconds by integer division: 42500 ms left shows 42.
            accountSendCodeTv.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Restoring the label text and re-enabling the button together lets the user request a
            // new code.
            accountSendCodeTv.setText(getString(R.string.register_btn_re_code_done));
            setAccountSendSmsButtonStatus(true);
        }
    }

    // 绑定注册 计时器
    private class RegisterCheckCodeCountTimer extends CountDownTimer {

        RegisterCheckCodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Same display rule as the account timer, but on the register tab's button: 9999 ms
            // left shows 9.
            registerSendCodeTv.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            registerSendCodeTv.setText(getString(R.string.register_btn_re_code_done));
            // Only the register button is unlocked; the account tab's countdown is left alone.
            setRegisterSendSmsButtonStatus(true);
        }
    }
}
