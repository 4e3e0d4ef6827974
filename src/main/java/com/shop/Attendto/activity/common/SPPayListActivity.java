/*
 * Lets the user pay a serialized order by balance with a password, UnionPay, Alipay or WeChat Pay,
 * and moves to the completion screen on success. The order arrives as the "order" intent extra.
 * onViewClicked records the chosen method in checkPayNum and, when the pay button is pressed,
 * dispatches to the matching routine. Each third-party routine fetches signed payment data from
 * the server once, caches it in a field, then hands it to the provider SDK. Alipay results come
 * back through mHandler, UnionPay results through onActivityResult and balance results through the
 * request callback, and each of these success paths ends in onPayFinish.
 */
package com.shop.Attendto.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.common.SPMobileConstants;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.model.shop.UnionPayInfo;
import com.shop.Attendto.model.shop.WxPayInfo;
import com.shop.Attendto.utils.PayResultNew;
import com.shop.Attendto.widget.KeyboardDialog;
import com.melvomex.tpshop.utils.SPStringUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

public class SPPayListActivity extends SPBaseActivity {
    /**
     * Holds the most recently created instance so other code can reach this screen through
     * getInstance; onDestroy clears it.
     */
    public static SPPayListActivity  mPayListActivity;
    @BindView(R.id.pay_money_tv)
    TextView payMoneyTv;
    @BindView(R.id.order_id_tv)
    TextView orderIdTv;
    @BindView(R.id.balance_check)
    ImageView balanceCheck;
    @BindView(R.id.unionpay_check)
    ImageView unionpayCheck;
    @BindView(R.id.alipay_check)
    ImageView alipayCheck;
    @BindView(R.id.weixin_check)
    ImageView weixinCheck;
    @BindView(R.id.pay_btn)
    Button payBtn;
    @BindView(R.id.balance_ll)
    LinearLayout balanceLl;
    @BindView(R.id.unionpay_ll)
    LinearLayout unionpayLl;
    @BindView(R.id.alipay_ll)
    LinearLayout alipayLl;
    @BindView(R.id.weixin_ll)
    LinearLayout weixinLl;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    private SPOrder order;


    private IWXAPI mWXApi;
    private WxPayInfo mWxPayInfo;
    private UnionPayInfo unionPayInfo;
    private String mAliPayOrderSignInfo;
    private boolean isArrival;//货到付款
    /**
     * Selected payment method, using the mapping shared by onViewClicked and checkPay: 1 balance,
     * 2 UnionPay, 3 Alipay, 4 WeChat. It starts at balance.
     */
    private int checkPayNum=1;

    /**
     * Message code that marks Alipay results posted to mHandler from the payment thread.
     */
    private final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2 in startupAliPay.
                    PayResultNew payResult = new PayResultNew((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        onPayFinish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("支付结果确认中");
                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Values of the pay_result extra, compared case-insensitively in onActivityResult.
     */
    private static String R_FAIL = "fail";

    private static String R_CANCEL = "cancel";

    private static String R_SUCCESS = "success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true , getString(R.string.title_pay_list));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        // Binding must follow setContentView because the generated binding looks up required views
        // in the inflated layout and throws if one is absent.
        ButterKnife.bind(this);
        mPayListActivity=this;
        // Created once per screen and reused by every startupWxPay call.
        mWXApi = WXAPIFactory.createWXAPI(this, SPMobileConstants.pluginWeixinAppid);
        super.init();
    }
    public static SPPayListActivity getInstance(){
        return mPayListActivity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points to this instance, so destroying an older screen
        // does not wipe a newer screen's reference.
        if (mPayListActivity == this) mPayListActivity = null;
    }

    @Override
    public void initSubViews() {

    }


    @Override
    public void initEvent() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // If the extra is missing, order stays null: the labels keep their layout text and the
        // payment requests go out without an order number.
        if (getIntent() != null) {
            order = (SPOrder) getIntent().getSerializableExtra("order");
        }
        if (order != null) {
            payMoneyTv.setText("¥"+order.getOrderAmount());
            orderIdTv.setText(order.getOrderSn());
        }
        SPUser  user=SPMobileApplication.getInstance().getLoginUser();
        // Shows the logged-in user's balance, e.g. "( 余额： ¥12.50 )"; without a login the label is
        // left unchanged.
        if (user!=null) moneyTv.setText("( 余额： ¥"+user.getUserMoney()+" )");
    }

    /**
     * 阿里支付
     */
    private void aliPay() {
        // A sign string fetched earlier is reused, so repeated presses skip the server round trip.
        if (!SPStringUtils.isEmpty(mAliPayOrderSignInfo)) {
            startupAliPay();
            return;
        }

        RequestParams params = new RequestParams();
        if (order != null) {
            params.put("order_sn", order.getOrderSn());
        }

        showLoadingSmallToast();
        SPShopRequest.getAlipayOrderSignInfo(params, new SPSuccessListener() {
            @Override
            public void onResponse(String response, Object obj) {
                hideLoadingSmallToast();
                if (obj != null) {
                    // The response object's string form is cached and used as the whole order
                    // string passed to payV2.
                    mAliPayOrderSignInfo = obj.toString();
                    startupAliPay();
                } else {
                    showFailedToast("签名结果为空");
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                showFailedToast(errorMsg);
            }
        });
    }

    /**
     * 启动阿里支付
     */
    private void startupAliPay() {
        // Strips every "amp;" so HTML-escaped separators become plain ones, e.g. "a=1&amp;b=2"
        // becomes "a=1&b=2". The cleaned string replaces the cached one.
        if (mAliPayOrderSignInfo.contains("amp;")){
            mAliPayOrderSignInfo=mAliPayOrderSignInfo.replace("amp;","");
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SPPayListActivity.this);
                // This runs on its own thread, and the result map is posted to mHandler rather
                // than handled here, because only the main thread may touch the UI.
                Map<String, String> result = alipay.payV2(mAliPayOrderSignInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        // Cached pay info from an earlier press is reused without a new request.
        if (mWxPayInfo != null) {
            startupWxPay();
            return;
        }

        RequestParams params = new RequestParams();
        if (order != null) {
            params.put("order_sn", order.getOrderSn());
        }

        showLoadingSmallToast();
        SPShopRequest.getWxPayInfo(params, new SPSuccessListener() {
            @Override
            public void onResponse(String response, Object obj) {
                hideLoadingSmallToast();
                // A null result only hides the loading toast, so mWxPayInfo stays null and the
                // next press requests again.
                if (obj != null) {
                    mWxPayInfo = (WxPayInfo) obj;
                    startupWxPay();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                showFailedToast(errorMsg);
            }
        });
    }

    /**
     * 启动微信支付
     */
    private void startupWxPay() {
        // The order is stored on the application object before leaving for WeChat, because this
        // class does not handle the WeChat outcome itself.
        SPMobileApplication.getInstance().setPayOrder(order);

        PayReq req = new PayReq();

        String extData = null;
        // Falls back to the app name when the server sends no extData.
        if (mWxPayInfo.getExtData() != null) {
            extData = mWxPayInfo.getExtData();
        } else {
            extData = getString(R.string.app_name);
        }

        req.appId = mWxPayInfo.getAppid();
        req.partnerId = mWxPayInfo.getPartnerid();
        req.prepayId = mWxPayInfo.getPrepayid();
        req.nonceStr = mWxPayInfo.getNoncestr();
        req.timeStamp = mWxPayInfo.getTimestamp();
        req.packageValue = mWxPayInfo.getPackageValue();
        req.sign = mWxPayInfo.getSign();
        req.extData = extData;

        // sendReq only hands the request to the WeChat app; this class processes no result from
        // it.
        mWXApi.sendReq(req);
    }

    /**
     * 银联支付
     */
    private void unionPay() {

        // Cached UnionPay info from an earlier press is reused without a new request.
        if (unionPayInfo != null) {
            startupUnionPay();
            return;
        }

        RequestParams params = new RequestParams();
        if (order != null) {
            params.put("order_sn", order.getOrderSn());
        }

        showLoadingSmallToast();
        SPShopRequest.getUnionPayInfo(params, new SPSuccessListener() {
            @Override
            public void onResponse(String response, Object obj) {
                hideLoadingSmallToast();
                if (obj != null) {
                    unionPayInfo = (UnionPayInfo) obj;
                    startupUnionPay();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                showFailedToast(errorMsg);
            }
        });
    }

    /**
     * 启动银联支付
     */
    private void startupUnionPay() {
        // The order is stored on the application object before the UnionPay screen opens; the
        // result returns through onActivityResult.
        SPMobileApplication.getInstance().setPayOrder(order);

        String serverMode = "00"; // 00:产品发布模式   01:产品测试模式
        UPPayAssistEx.startPay(this, null, null, unionPayInfo.getTn(), serverMode);
    }


    /**
     * 货到付款
     */
    private void codPay() {
        RequestParams params = new RequestParams();
        if (order != null) {
            SPMobileApplication.getInstance().setPayOrder(order);
            params.put("order_id", order.getOrderId());
        }

        showLoadingSmallToast();
        SPShopRequest.getPayArrival(params, new SPSuccessListener() {
            @Override
            public void onResponse(String response, Object obj) {
                hideLoadingSmallToast();
                isArrival = true;
                onPayFinish();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                showFailedToast(errorMsg);
                isArrival = false;
            }
        });
    }

    /**
     * 银联支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent, for example when the payment screen closes without setting a result, is
        // ignored.
        if (data == null) {
            return;
        }

        String str = data.getExtras().getString("pay_result");
        // A success result counts only when result_data is present and equals the signature cached
        // in unionPayInfo; without result_data nothing is shown. A pay_result other than success,
        // fail or cancel is ignored.
        if (str.equalsIgnoreCase(R_SUCCESS)) {
            if (data.hasExtra("result_data")) {
                String sign = data.getExtras().getString("result_data");
                if (sign.equals(unionPayInfo.getSignature())) {
                    showToast("支付成功");
                    onPayFinish();
                } else {
                    showToast("支付失败");
                }
            }
        } else if (str.equalsIgnoreCase(R_FAIL)) {
            showToast("支付失败");
        } else if (str.equalsIgnoreCase(R_CANCEL)) {
            showToast("您已取消了本次订单的支付");
        }
    }

    /**
     * 支付完毕，转到"支付成功"界面
     */
    private void onPayFinish() {
        // Passes the order and the isArrival flag on to the completion screen.
        Intent completedIntent = new Intent(this, SPPayCompletedActivity.class);
        completedIntent.putExtra("order", order);
        completedIntent.putExtra("isArrival", isArrival);
        // The pay_change broadcast goes out before the next screen starts so that listening
        // screens can refresh. finish removes this screen, so Back does not return to payment.
        sendBroadcast(new Intent("pay_change"));
        startActivity(completedIntent);
        finish();
    }


    @OnClick({R.id.pay_btn, R.id.balance_ll,R.id.unionpay_ll, R.id.alipay_ll, R.id.weixin_ll })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_btn:
                // Balance payment needs a password first, so it opens the keyboard instead of
                // paying directly; the other choices go straight to their routines.
                if (checkPayNum==1){
                    showDigitalKeyboard();
                }else if (checkPayNum==2){
                    unionPay();

                }else if (checkPayNum==3){
                    aliPay();

                }else if (checkPayNum==4){
                    wxPay();

                }

                break;
            case R.id.balance_ll:
                // Each method row only records the choice and redraws the check marks; payment
                // waits for the pay button.
                checkPayNum=1;
                checkPay(checkPayNum);
                break;
            case R.id.unionpay_ll:
                checkPayNum=2;

                checkPay(checkPayNum);
                break;
            case R.id.alipay_ll:
                checkPayNum=3;

                checkPay(checkPayNum);
                break;
            case R.id.weixin_ll:
                checkPayNum=4;

                checkPay(checkPayNum);
                break;
            default:
                break;
        }
    }
    private void checkPay(int position){
        // Exactly one icon is checked for positions 1 to 4; any other value leaves all four
        // unchecked.
        balanceCheck.setImageResource(position==1 ? R.drawable.icon_checked : R.drawable.icon_checkno );
        unionpayCheck.setImageResource(position==2 ? R.drawable.icon_checked : R.drawable.icon_checkno);
        alipayCheck.setImageResource(position==3 ? R.drawable.icon_checked : R.drawable.icon_checkno);
        weixinCheck.setImageResource(position==4 ? R.drawable.icon_checked : R.drawable.icon_checkno);

    }

    private void showDigitalKeyboard(){
        KeyboardDialog dialog=new KeyboardDialog(this);
        dialog.setSureClickListener(new KeyboardDialog.SureClickListener() {
            @Override
            public void getPwd() {

                // Empty or whitespace-only input is ignored; otherwise the value passed on is
                // getPwd() as returned, not the trimmed copy.
                if (!dialog.getPwd().trim().isEmpty()){
                    balancePay(dialog.getPwd());
                }

            }
        });
        dialog.show();

    }

    private void balancePay(String pwd){
        // Without an order nothing happens, not even the loading toast.
        if (order!=null){
            showLoadingSmallToast();
            SPShopRequest.balancePay(order.getOrderSn(),pwd, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    hideLoadingSmallToast();
                    // Success goes straight to onPayFinish, with isArrival unchanged.
                    onPayFinish();


                }
            }, new SPFailureListener() {
                @Override
                public void onResponse(String errorMsg, int errorType) {

                    showFailedToast(errorMsg);
                    hideLoadingSmallToast();


                }
            });
        }
    }

}
