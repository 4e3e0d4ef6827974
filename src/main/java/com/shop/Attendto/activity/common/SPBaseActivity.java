/*
 * Gives screens a shared setup order. A subclass calls setCustomerTitle, then super.onCreate, then
 * setContentView, which reads the stored flags to decide whether to wrap the layout under
 * title_bar. It then calls init, whose hooks can rely on the views being in place. The remaining
 * methods are helpers any screen can call: toasts, one loading dialog kept per screen, opening
 * login with an extra, a confirm dialog and the dialer.
 */
package com.shop.Attendto.activity.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.person.user.SPLoginActivity;
import com.shop.Attendto.utils.SPConfirmDialog;
import com.shop.Attendto.utils.SPServerUtils;

/**
 * The base of every screen: a title bar with back button and title over the content when
 * setCustomerTitle was called before onCreate, the three init hooks, and the toast, loading,
 * login and confirm helpers.
 */
public abstract class SPBaseActivity extends FragmentActivity implements SPIViewController {

    /**
     * All false until setCustomerTitle is called, so a screen that never calls it gets its layout
     * with no title bar.
     */
    private boolean showBack;
    private boolean showTitle;
    private String title;
    /**
     * Created on the first showLoadingSmallToast and reused after that.
     */
    private ProgressDialog loadingDialog;

    public void setCustomerTitle(boolean showBack, boolean showTitle, String title) {
        this.showBack = showBack;
        this.showTitle = showTitle;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // No bar wanted: the layout is set as is, and title_tv and title_back_tv are not looked
        // up.
        if (!showBack && !showTitle) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View titleBar = getLayoutInflater().inflate(R.layout.title_bar, root, false);
        root.addView(titleBar);
        // Attaching into root makes the content root's second child, after the bar.
        getLayoutInflater().inflate(layoutResID, root, true);
        View content = root.getChildAt(1);
        // The cast holds because inflating into a LinearLayout gives the content LinearLayout
        // params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
        params.height = 0;
        // Zero height with weight 1 makes the content fill all the height left under the bar.
        params.weight = 1;
        super.setContentView(root);
        TextView titleTv = findViewById(R.id.title_tv);
        // With the back button only, the bar stays but its title is blank.
        titleTv.setText(showTitle ? title : "");
        View backTv = findViewById(R.id.title_back_tv);
        backTv.setVisibility(showBack ? View.VISIBLE : View.GONE);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen.
                finish();
            }
        });
    }

    /** Runs the hooks in order, after setContentView: views, then events, then data. */
    public void init() {
        initSubViews();
        initEvent();
        initData();
    }

    public abstract void initSubViews();

    public abstract void initEvent();

    public abstract void initData();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessToast(String msg) {
        showToast(msg);
    }

    public void showFailedToast(String msg) {
        showToast(msg);
    }

    public void showToastUnLogin() {
        showToast("请先登录");
    }

    public void showLoadingSmallToast() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    public void hideLoadingSmallToast() {
        // Hiding before any show does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** Opens the login screen; from names the screen the user came from. */
    public void toLoginPage(String from) {
        Intent intent = new Intent(this, SPLoginActivity.class);
        intent.putExtra("activity", from);
        startActivity(intent);
    }

    /** Opens the login screen with the user name filled in. */
    @Override
    public void gotoLoginPage(String username) {
        Intent intent = new Intent(this, SPLoginActivity.class);
        intent.putExtra("username", username);
        startActivity(intent);
    }

    public void showConfirmDialog(String message, String title, SPConfirmDialog.ConfirmDialogListener listener, int actionType) {
        new SPConfirmDialog(this, message, title, listener, actionType).show();
    }

    /** Dials the shop's customer service. */
    public void connectCustomer() {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SPServerUtils.getServicePhone())));
    }
}
