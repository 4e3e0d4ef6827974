/*
 * Lists setting rows from two parallel arrays and opens the screen that matches the tapped row;
 * the exit button logs the user out. onCreate sets the title, the layout and the view binding
 * before super.init(). initSubViews fills the list, initEvent wires the taps, and initData shows
 * the exit button only for a logged-in user. Logging out asks the server through SPUserRequest
 * and, on either answer, clears the login user, broadcasts "login_change" and closes the screen.
 */
package com.shop.Attendto.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPAgreementListActivity;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPUserRequest;

/**
 * The settings: a row per screen they open, and log out while a user is logged in.
 */
public class SPSettingListActivity extends SPBaseActivity {

    @BindView(R.id.setting_list_view)
    ListView settingListView;
    @BindView(R.id.exit_tv)
    TextView exitTv;

    /**
     * Row i of settingTitles opens settingScreens[i], so both arrays must keep the same length and
     * order; a title without a matching screen would throw on tap.
     */
    private final String[] settingTitles = {"用户须知"};
    private final Class<?>[] settingScreens = {SPAgreementListActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "设置");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        // The @BindView fields stay null until this call, so it must come before anything that
        // reads them.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        settingListView.setAdapter(new ArrayAdapter<>(this, R.layout.setting_list_item, settingTitles));
    }

    @Override
    public void initEvent() {
        settingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(SPSettingListActivity.this, settingScreens[position]));
            }
        });
        exitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    @Override
    public void initData() {
        exitTv.setVisibility(SPMobileApplication.getInstance().isLogined() ? View.VISIBLE : View.GONE);
    }

    /** Tells the server, then forgets the user whatever it answers. */
    private void logout() {
        SPUserRequest.logout(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                loggedOut();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                loggedOut();
            }
        });
    }

    private void loggedOut() {
        // The user is cleared before the broadcast goes out, so receivers of "login_change"
        // already see the logged-out state.
        SPMobileApplication.getInstance().setLoginUser(null);
        sendBroadcast(new Intent("login_change"));
        showToast("已退出登录");
        finish();
    }
}
