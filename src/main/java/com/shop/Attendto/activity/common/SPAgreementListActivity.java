/*
 * Shows the user-notice screen and opens the registration agreement or the privacy policy page
 * when one of its two click handlers runs. The three setup hooks are left empty.
 */
package com.shop.Attendto.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.shop.Attendto.R;

public class SPAgreementListActivity extends SPBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title settings are passed before super.onCreate, which receives them through the base
        // class setter.
        super.setCustomerTitle(true,true,"用户须知");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spagreement_list);
        super.init();

    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * The public View parameter fits a layout onClick binding. The agreement page opens in
     * SPCommonWebActivity through the web_title and web_url extras.
     */
    public void onAgreementClick(View v){
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "用户注册协议");
        intent.putExtra("web_url", "https://www.shop.example/index.php?m=api&c=Article&a=agreement&doc_code=agreement");
        startActivity(intent);
    }
    public void onPolicyClick(View v){
        startActivity(new Intent(this, SPPrivacyPolicyActivity.class));
    }
}
