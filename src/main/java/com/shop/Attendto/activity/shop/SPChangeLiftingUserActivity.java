/*
 * Fills two fields from the passed SPConsigneeAddress, or from a new empty one when none is
 * passed. On save it checks them before writing them back into that same object. The name must be
 * non-empty after trimming, and the mobile must pass SPUtils.isPhoneLegal; each failed check shows
 * its own toast and keeps the screen open.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.model.person.SPConsigneeAddress;
import com.shop.Attendto.utils.SPUtils;

/**
 * Edits who picks an order up: the "user" extra's name and mobile; saving hands the person back
 * with result code 110.
 */
public class SPChangeLiftingUserActivity extends SPBaseActivity {

    private EditText nameEt;
    private EditText mobileEt;
    /**
     * The object returned on save; edits are written into it, so a passed-in address comes back
     * with the fields this screen does not edit left as they were.
     */
    private SPConsigneeAddress user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "提货人");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_lifting_user);
        super.init();
    }

    @Override
    public void initSubViews() {
        nameEt = findViewById(R.id.name_et);
        mobileEt = findViewById(R.id.mobile_et);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void initData() {
        user = (SPConsigneeAddress) getIntent().getSerializableExtra("user");
        if (user == null) {
            user = new SPConsigneeAddress();
        }
        nameEt.setText(user.getConsignee());
        mobileEt.setText(user.getMobile());
    }

    private void save() {
        String name = nameEt.getText().toString().trim();
        String mobile = mobileEt.getText().toString().trim();
        if (SPStringUtils.isEmpty(name)) {
            showToast("请输入提货人姓名");
        } else if (!SPUtils.isPhoneLegal(mobile)) {
            showToast(getString(R.string.register_error_phone_format_error));
        } else {
            user.setConsignee(name);
            user.setMobile(mobile);
            // The caller receives the person under the same "user" key it was sent under.
            setResult(110, new Intent().putExtra("user", user));
            finish();
        }
    }
}
