/*
 * Creates a recharge order on the server for the typed amount, then fetches payment data for the
 * chosen way and hands off to the Alipay SDK or the UnionPay plugin. Alipay's payV2 runs on a
 * worker thread, and its result map comes back through mHandler on the main thread; UnionPay
 * answers through onActivityResult. Both success paths end in onPaid, which reads the order amount
 * from recharge. The loading toast is shown once per attempt and hidden by whichever callback ends
 * it.
 */
package com.shop.Attendto.activity.person.catipal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.activity.common.SPRechargeCompletedActivity;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPCapitalRequest;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.model.shop.UnionPayInfo;
import com.shop.Attendto.utils.PayResultNew;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

/**
 * Tops up my balance (now the "usermoney" extra): the amount, paid with Alipay or UnionPay; once
 * paid, the recharge completed screen.
 */
public class SPTopUpActivity extends SPBaseActivity implements View.OnClickListener {

    private static final int PAY_ALIPAY = 1;
    private static final int PAY_UNIONPAY = 2;

    private EditText amountEt;
    private ImageView alipayCheck;
    private ImageView unionpayCheck;
    /**
     * Alipay is preselected; onClick changes this value and both check images together.
     */
    private int payWay = PAY_ALIPAY;
    /** The top-up being paid. */
    private SPOrder recharge;
    /**
     * Set from getUnionPayInfo so onActivityResult can compare its signature with the plugin's
     * result_data. While it is null, results are ignored.
     */
    private UnionPayInfo unionPayInfo;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Status "9000" leads to onPaid, "8000" shows 支付结果确认中, and any other value shows 支付失败.
            String status = new PayResultNew((Map<String, String>) msg.obj).getResultStatus();
            if ("9000".equals(status)) {
                onPaid();
            } else if ("8000".equals(status)) {
                showToast("支付结果确认中");
            } else {
                showToast("支付失败");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "余额充值");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        super.init();
    }

    @Override
    public void initSubViews() {
        amountEt = findViewById(R.id.amount_et);
        alipayCheck = findViewById(R.id.alipay_check);
        unionpayCheck = findViewById(R.id.unionpay_check);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.alipay_ll).setOnClickListener(this);
        findViewById(R.id.unionpay_ll).setOnClickListener(this);
        findViewById(R.id.recharge_btn).setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        String money = getIntent().getStringExtra("usermoney");
        ((TextView) findViewById(R.id.balance_tv)).setText("当前余额：¥" + (money == null ? "0" : money));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alipay_ll || v.getId() == R.id.unionpay_ll) {
            // Both payment rows share this branch. The tapped row sets payWay, and both images are
            // redrawn so exactly one shows as checked.
            payWay = v.getId() == R.id.alipay_ll ? PAY_ALIPAY : PAY_UNIONPAY;
            alipayCheck.setImageResource(payWay == PAY_ALIPAY ? R.drawable.icon_checked : R.drawable.icon_checkno);
            unionpayCheck.setImageResource(payWay == PAY_UNIONPAY ? R.drawable.icon_checked : R.drawable.icon_checkno);
        } else if (v.getId() == R.id.recharge_btn) {
            recharge();
        }
    }

    /** Makes the top-up on the server, then pays it the chosen way. */
    private void recharge() {
        showLoadingSmallToast();
        // The amount is sent as trimmed text, and any rejection comes back through failure().
        SPCapitalRequest.recharge(amountEt.getText().toString().trim(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // Stored in the field because onPaid reads its order amount later.
                recharge = (SPOrder) response;
                RequestParams params = new RequestParams();
                // Both payment lookups use the new order's order_sn as their key.
                params.put("order_sn", recharge.getOrderSn());
                if (payWay == PAY_ALIPAY) {
                    SPShopRequest.getAlipayOrderSignInfo(params, new SPSuccessListener() {
                        @Override
                        public void onResponse(String msg, Object response) {
                            // Loading is hidden only when the second request answers, so one
                            // indicator covers both calls.
                            hideLoadingSmallToast();
                            aliPay(response.toString());
                        }
                    }, failure());
                } else {
                    SPShopRequest.getUnionPayInfo(params, new SPSuccessListener() {
                        @Override
                        public void onResponse(String msg, Object response) {
                            hideLoadingSmallToast();
                            unionPayInfo = (UnionPayInfo) response;
                            // Starts the UnionPay plugin with the tn from the server; its outcome
                            // arrives in onActivityResult.
                            UPPayAssistEx.startPay(SPTopUpActivity.this, null, null, unionPayInfo.getTn(), "00");
                        }
                    }, failure());
                }
            }
        }, failure());
    }

    /**
     * All three requests share this listener, so any failure hides the loading toast and shows the
     * message.
     */
    private SPFailureListener failure() {
        return new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        };
    }

    private void aliPay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs off the main thread. The result map
        // is posted to mHandler as msg.obj.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(SPTopUpActivity.this).payV2(orderInfo, true);
                mHandler.sendMessage(mHandler.obtainMessage(0, result));
            }
        }).start();
    }

    /** UnionPay's answer. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or a null unionPayInfo means this result does not come from a UnionPay
        // payment this screen started.
        if (data == null || unionPayInfo == null) {
            return;
        }
        String result = data.getStringExtra("pay_result");
        // Payment counts as successful only if pay_result is success and result_data equals the
        // signature the server gave.
        if ("success".equalsIgnoreCase(result) && unionPayInfo.getSignature().equals(data.getStringExtra("result_data"))) {
            onPaid();
        } else if ("cancel".equalsIgnoreCase(result)) {
            showToast("您已取消了本次充值");
        } else {
            showToast("支付失败");
        }
    }

    private void onPaid() {
        Intent intent = new Intent(this, SPRechargeCompletedActivity.class);
        // recharge is set before either payment can start, so its amount is available here.
        intent.putExtra("money", recharge.getOrderAmount());
        startActivity(intent);
        finish();
    }
}
