/*
 * Receives WeChat's payment result. onCreate hands the intent to the SDK, which reports back
 * through onResp with this activity as handler, and the activity then closes at once. On success
 * with a pay order set, it broadcasts "pay_change", opens the completed screen with that order and
 * closes the pay list screen; a cancel or any other result only shows a toast.
 */
package com.shop.Attendto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.shop.Attendto.activity.common.SPPayCompletedActivity;
import com.shop.Attendto.activity.common.SPPayListActivity;
import com.shop.Attendto.common.SPMobileConstants;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.model.order.SPOrder;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Where WeChat hands back the answer to a payment: once the order being paid (the application's
 * pay order) is paid, the pay screen gives way to the pay completed screen.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, SPMobileConstants.pluginWeixinAppid).handleIntent(getIntent(), this);
        // The activity has no layout of its own, so it closes as soon as the intent is handled.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        SPOrder order = SPMobileApplication.getInstance().getPayOrder();
        // A success with no pay order set falls through to the last branch and shows the payment
        // failed toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && order != null) {
            Intent completed = new Intent(this, SPPayCompletedActivity.class);
            completed.putExtra("order", order);
            sendBroadcast(new Intent("pay_change"));
            startActivity(completed);
            // Checked for null because the pay list screen may not be there.
            if (SPPayListActivity.getInstance() != null) {
                SPPayListActivity.getInstance().finish();
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this, "您已取消了本次订单的支付", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}
