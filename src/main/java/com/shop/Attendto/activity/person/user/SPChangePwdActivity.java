/*
 * Checks the three password fields when confirm is tapped and, if they pass, sends the old and new
 * passwords, both hashed, through SPUserRequest.changePassword. Success closes the screen and a
 * failure shows the server's message. The checks run in a fixed order, and only the first one that
 * fails shows a toast.
 */
package com.shop.Attendto.activity.person.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.utils.SPUtils;

/**
 * Changes the login password: the old one, then the new one twice.
 */
public class SPChangePwdActivity extends SPBaseActivity implements View.OnClickListener {

    private EditText oldPwdEt;
    private EditText newPwdEt;
    private EditText againPwdEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "修改密码");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        super.init();
    }

    @Override
    public void initSubViews() {
        oldPwdEt = findViewById(R.id.old_pwd_et);
        newPwdEt = findViewById(R.id.new_pwd_et);
        againPwdEt = findViewById(R.id.again_pwd_et);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        String oldPwd = oldPwdEt.getText().toString();
        String pwd = newPwdEt.getText().toString();
        // Order matters: the old password must be non-empty, then the new one must be non-empty,
        // then it must pass SPUtils.checkPassword, and only then is it compared with the repeat
        // field. String.equals is case-sensitive and does no trimming, so "Pass123" against
        // "pass123" fails at the last step.
        if (SPStringUtils.isEmpty(oldPwd)) {
            showToast("请输入原密码");
        } else if (SPStringUtils.isEmpty(pwd)) {
            showToast(getString(R.string.register_password_null));
        } else if (!SPUtils.checkPassword(pwd)) {
            showToast(getString(R.string.register_error_info));
        } else if (!pwd.equals(againPwdEt.getText().toString())) {
            showToast(getString(R.string.register_error_info_re));
        } else {
            // Hashing runs inside the try, so anything thrown while hashing or starting the
            // request becomes a failure toast with its message instead of escaping the click
            // handler.
            try {
                SPUserRequest.changePassword(SPUtils.md5WithAuthCode(oldPwd), SPUtils.md5WithAuthCode(pwd), new SPSuccessListener() {
                    @Override
                    public void onResponse(String msg, Object response) {
                        showSuccessToast("密码修改成功");
                        // finish() runs only on success, so after a failure the fields keep their
                        // text for another try.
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
