/*
 * Collects a real name and an Alipay account, both pre-filled from extras, and on save submits
 * them through SPCapitalRequest.addCard. On success it shows the server's message, sends the
 * broadcast, and finishes. On failure it shows the message and stays open with the entered values.
 */
package com.shop.Attendto.activity.person.catipal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPCapitalRequest;

/**
 * Binds the Alipay account withdrawals go to (extras realName and cashAli: the bound one), then
 * tells the withdrawal screen with the broadcast "withdraw_change".
 */
public class SPBindAliActivity extends SPBaseActivity implements View.OnClickListener {

    private EditText realNameEt;
    private EditText aliAccountEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "绑定支付宝");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ali);
        super.init();
    }

    @Override
    public void initSubViews() {
        realNameEt = findViewById(R.id.real_name_et);
        aliAccountEt = findViewById(R.id.ali_account_et);
        // setText accepts null, so a missing extra leaves the field empty.
        realNameEt.setText(getIntent().getStringExtra("realName"));
        aliAccountEt.setText(getIntent().getStringExtra("cashAli"));
    }

    @Override
    public void initEvent() {
        findViewById(R.id.save_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed, so whitespace-only input counts as empty. The name is checked
        // first, and each failed check returns before any request is made.
        String realName = realNameEt.getText().toString().trim();
        String account = aliAccountEt.getText().toString().trim();
        if (realName.isEmpty()) {
            showToast("请输入真实姓名");
            return;
        }
        if (account.isEmpty()) {
            showToast("请输入支付宝账号");
            return;
        }
        RequestParams params = new RequestParams();
        // These three keys form the body sent to addCard; type is fixed at 0 here.
        params.put("type", 0);
        params.put("cash_alipay", account);
        params.put("realname", realName);
        SPCapitalRequest.addCard(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                showSuccessToast(msg);
                // The broadcast is sent before finish, so listeners hear of the new account as
                // this screen closes.
                sendBroadcast(new Intent("withdraw_change"));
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
