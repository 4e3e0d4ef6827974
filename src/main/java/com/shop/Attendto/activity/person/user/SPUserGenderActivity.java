/*
 * Gender picker screen: it reads defaultIndex from the intent and checks the female button for 2
 * and the male button otherwise. On confirm it returns "index" 0 for male or 1 for female with
 * RESULT_OK, then finishes.
 */
package com.shop.Attendto.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;

public class SPUserGenderActivity extends SPBaseActivity implements View.OnClickListener {
    @BindView(R.id.rad_male)
    RadioButton male;
    @BindView(R.id.rad_female)
    RadioButton female;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    /**
     * Holds two scales in turn: first the incoming default, where 2 means female, then the
     * outgoing choice, 0 or 1.
     */
    private int selectIndex = -1;

    @Override
    protected void onCreate(Bundle bundle) {
        setCustomerTitle(true, true, getString(R.string.user_sex));
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_gender);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        selectIndex = getIntent().getIntExtra("defaultIndex", -1);
    }

    @Override
    public void initEvent() {
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (selectIndex == 2) {
            female.setChecked(true);
        } else {
            male.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_tv) {
            // Only the male button is tested, so anything not male returns 1; a female choice
            // gives index 1, which the caller turns into code 2.
            selectIndex = male.isChecked() ? 0 : 1;
            Intent data = new Intent();
            data.putExtra("index", selectIndex);
            setResult(RESULT_OK, data);
            finish();
        }
    }

}
