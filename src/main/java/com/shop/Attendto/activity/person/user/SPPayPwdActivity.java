/*
 * Runs two panels on one screen: validateLayout takes the picture captcha and SMS code, and
 * pwdLayout takes the new pay password. next_tv runs step one's check while pwdLayout is hidden
 * and step two's save once it is shown. A correct picture code is required before an SMS is sent.
 * When the server accepts the SMS code, it is stored in smsCode and the panels swap. setPayPwd
 * then sends that code with the hashed password. The mobile number comes from the "value" extra
 * and is only displayed.
 */
package com.shop.Attendto.activity.person.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * Sets the pay password in two steps: the mobile of the "value" extra is verified by picture
 * captcha and SMS code, then the new pay password is typed twice and sent hashed, as the
 * withdrawal sends it.
 */
public class SPPayPwdActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.validate_layout)
    RelativeLayout validateLayout;
    @BindView(R.id.pwd_layout)
    RelativeLayout pwdLayout;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.pic_code_et)
    EditText picCodeEt;
    @BindView(R.id.random_code_img)
    ImageView randomCodeImg;
    @BindView(R.id.verification_code_rl)
    RelativeLayout verificationCodeRl;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.verification_code_tv)
    TextView verificationCodeTv;
    @BindView(R.id.new_pwd_et)
    EditText newPwdEt;
    @BindView(R.id.again_pwd_et)
    EditText againPwdEt;
    @BindView(R.id.next_tv)
    TextView nextTv;

    /**
     * Empty, not null, until the first picture code arrives, so the comparison in sendSmsCode
     * always has a string to call on.
     */
    private String strRandomCode = "";
    /**
     * Read once from the extra; when the extra is absent it is an empty string.
     */
    private String mobile;
    /**
     * Set only after the server accepts the code; setPayPwd sends it.
     */
    private String smsCode;
    private SPSmsCountDown countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "设置支付密码");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // The profile screen puts a CharSequence, the withdrawal screen a String: both read so.
        CharSequence value = getIntent().getCharSequenceExtra("value");
        mobile = value == null ? "" : value.toString();
        mobileTv.setText(mobile);
        // Only the verification panel is visible at first; pwdLayout's visibility is also what
        // onClick uses to tell the two steps apart.
        pwdLayout.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        randomCodeImg.setOnClickListener(this);
        verificationCodeTv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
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
            case R.id.random_code_img:
                getPicCode();
                break;
            case R.id.verification_code_tv:
                sendSmsCode();
                break;
            case R.id.next_tv:
                // Panel visibility is the step state: a hidden pwdLayout means the user is still
                // on step one.
                if (pwdLayout.getVisibility() == View.VISIBLE) {
                    setPayPwd();
                } else {
                    checkSmsCode();
                }
                break;
        }
    }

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

    private void sendSmsCode() {
        // The picture code is checked here, before the SMS is sent, ignoring case; a mismatch
        // fetches a new picture and sends nothing.
        if (!strRandomCode.equalsIgnoreCase(picCodeEt.getText().toString())) {
            showToast("图形验证码错误");
            getPicCode();
            return;
        }
        // Disabled before the request so repeated taps cannot send again; it is re-enabled only on
        // failure, and after a success the countdown takes it over.
        verificationCodeTv.setEnabled(false);
        // Sends the mobile, the type "5" and the picture code as typed.
        SPUserRequest.sendSmsValidateCode(mobile, "5", picCodeEt.getText().toString(), new SPSuccessListener() {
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

    private void checkSmsCode() {
        final String code = verificationCodeEt.getText().toString();
        if (SPStringUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        SPUserRequest.checkSmsCode(mobile, code, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                smsCode = code;
                // Swapping the panels and relabelling the button is what moves the next onClick to
                // the save step.
                validateLayout.setVisibility(View.GONE);
                pwdLayout.setVisibility(View.VISIBLE);
                nextTv.setText("确定");
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    private void setPayPwd() {
        String pwd = newPwdEt.getText().toString();
        // Same check order as the login-password screens: non-empty, then SPUtils.checkPassword,
        // then an exact match with the repeat field.
        if (SPStringUtils.isEmpty(pwd)) {
            showToast("请输入支付密码");
        } else if (!SPUtils.checkPassword(pwd)) {
            showToast(getString(R.string.register_error_info));
        } else if (!pwd.equals(againPwdEt.getText().toString())) {
            showToast(getString(R.string.register_error_info_re));
        } else {
            // Hashing runs inside the try, so anything it throws becomes a failure toast; success
            // closes the screen.
            try {
                SPUserRequest.setPayPwd(smsCode, SPUtils.md5WithAuthCode(pwd), new SPSuccessListener() {
                    @Override
                    public void onResponse(String msg, Object response) {
                        showSuccessToast("支付密码设置成功");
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
}
