package com.shop.Attendto.activity.person.user;

import android.os.Bundle;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;

/**
 * The login screen. For now it opens with its title; the account work adds the form.
 */
public class SPLoginActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "登录");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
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
    }
}
