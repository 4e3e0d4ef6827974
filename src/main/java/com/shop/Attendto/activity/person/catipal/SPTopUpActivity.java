package com.shop.Attendto.activity.person.catipal;

import android.os.Bundle;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;

/**
 * Tops up the balance; here only its plainest form: the balance it was given ("usermoney").
 */
public class SPTopUpActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "充值");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        super.init();
    }

    @Override
    public void initSubViews() {
        ((TextView) findViewById(R.id.user_money_tv)).setText("账户余额：" + getIntent().getStringExtra("usermoney") + "元");
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }
}
