/*
 * Lets the user edit the nickname passed in the "value" extra and returns the trimmed, non-empty
 * result as "value" with RESULT_OK. Nothing is saved here.
 */
package com.shop.Attendto.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;

/**
 * Edits the nickname given as the "value" extra and hands the new one back as "value"; the
 * profile screen saves it.
 */
public class SPChangeNickNameActivity extends SPBaseActivity {

    private EditText nickNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "修改昵称");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick_name);
        super.init();
    }

    @Override
    public void initSubViews() {
        nickNameEt = findViewById(R.id.nick_name_et);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming rejects an all-space entry, and "  abc " comes back as "abc".
                String nickName = nickNameEt.getText().toString().trim();
                if (SPStringUtils.isEmpty(nickName)) {
                    showToast("请输入昵称");
                    return;
                }
                // A result is set only here, so leaving with back gives the caller no new
                // nickname.
                setResult(RESULT_OK, new Intent().putExtra("value", nickName));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // If the extra is missing, the field starts empty.
        nickNameEt.setText(getIntent().getStringExtra("value"));
    }
}
