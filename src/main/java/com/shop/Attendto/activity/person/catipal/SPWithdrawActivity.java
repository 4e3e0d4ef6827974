/*
 * Shows a withdrawal form for either the account balance or, when the "status" extra is above 0,
 * commission plus pay points, and submits it to one of two withdrawal requests. The cash
 * configuration from SPCapitalRequest.getCashConfig is held in spCash. It drives the tips, the
 * bound-account display, the fee preview and the submit checks. The user passed in the intent
 * supplies the withdrawable amounts. Picking a method updates the shown account, and binding goes
 * through a separate activity or through UMShareAPI authorization. A successful bind or a
 * "withdraw_change" broadcast reloads the configuration through refreshData.
 */
package com.shop.Attendto.activity.person.catipal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.activity.person.user.SPPayPwdActivity;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPCapitalRequest;
import com.shop.Attendto.model.person.SPCash;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.utils.SPServerUtils;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.utils.StringUtil;
import com.shop.Attendto.widget.WithdrawSuccessDialog;
import com.melvomex.tpshop.utils.SPStringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 提现
 */
public class SPWithdrawActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.ali_check_img)
    ImageView aliCheckImg;
    @BindView(R.id.ali_ll)
    LinearLayout aliLl;
    @BindView(R.id.wx_check_img)
    ImageView wxCheckImg;
    @BindView(R.id.wx_ll)
    LinearLayout wxLl;
    @BindView(R.id.withdraw_money_tv)
    TextView withdrawMoneyTv;
    @BindView(R.id.withdraw_money_et)
    EditText withdrawMoneyEt;
    @BindView(R.id.withdraw_pwd_rl)
    RelativeLayout withdrawPwdRl;
    @BindView(R.id.withdraw_pwd_et)
    EditText withdrawPwdEt;
    @BindView(R.id.withdraw_bind_rl)
    RelativeLayout withdrawBindRl;
    @BindView(R.id.set_pwd_tv)
    TextView setPwdTv;
    @BindView(R.id.withdraw_quota_tv)
    TextView withdrawQuotaTv;
    @BindView(R.id.withdraw_fee_tv)
    TextView withdrawFeeTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.withdraw_method_img)
    ImageView withdrawMethodImg;
    @BindView(R.id.withdraw_method_tv)
    TextView withdrawMethodTv;
    @BindView(R.id.withdraw_method_name)
    TextView withdrawMethodName;
    @BindView(R.id.withdraw_method_account)
    TextView withdrawMethodAccount;
    @BindView(R.id.withdraw_method_ll)
    LinearLayout withdrawMethodLl;
    @BindView(R.id.withdraw_all_tv)
    TextView withdrawAllTv;
    @BindView(R.id.withdraw_tv1)
    TextView withdrawTv1;
    @BindView(R.id.withdraw_tv2)
    TextView withdrawTv2;
    @BindView(R.id.withdraw_tv3)
    TextView withdrawTv3;
    @BindView(R.id.withdraw_tv4)
    TextView withdrawTv4;
    @BindView(R.id.withdraw_scrollView)
    ScrollView withdrawScrollView;
    @BindView(R.id.money_tips_tv)
    TextView moneyTipsTv;
    @BindView(R.id.points_et)
    EditText pointsEt;
    @BindView(R.id.points_all_tv)
    TextView pointsAllTv;
    @BindView(R.id.points_fee_tv)
    TextView pointsFeeTv;
    @BindView(R.id.points_ral)
    LinearLayout pointsRal;
    @BindView(R.id.points_tips_tv)
    TextView pointsTipsTv;

    /**
     * Read by refreshView, the bind click and submit to pick the account fields. It is changed
     * only by setWithdrawMethod, so the first method is the default until the user picks the
     * other.
     */
    private int type = 1;//提现方式，1：支付宝，2：微信
    private UMShareAPI mShareAPI;
    /**
     * Null until getCashConfig succeeds. refreshView, setWithdrawMethod and submit check for null;
     * the fee watcher and the type-2 bind branch read it directly.
     */
    private SPCash spCash;
    /**
     * Taken from the "user" intent extra in initSubViews. It gives the withdrawable commission,
     * balance, pay points and mobile number used by the clicks and the submit.
     */
    private SPUser user;

    private int status = 0;//0:提现余额,大于0:提现佣金

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set first, because the base class's setContentView builds the title bar
        // from it. super.init() runs last, after the views are bound and the receiver is registered,
        // so initSubViews/initEvent/initData find bound fields.
        setCustomerTitle(true, true, getString(R.string.capital_withdraw));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        // The receiver is registered before init and unregistered in onDestroy. While this page
        // lives, any broadcast with action "withdraw_change" reloads the cash configuration.
        IntentFilter filter = new IntentFilter();
        filter.addAction("withdraw_change");
        mReceiver = new WithdrawChangeReceiver();
        registerReceiver(mReceiver, filter);
        super.init();
    }

    /**
     * Runs from super.init before initEvent and initData. It prepares UMShareAPI for the type-2
     * bind and picks the labels and points row for the mode in "status".
     */
    @Override
    public void initSubViews() {
        //第三方授权
        UMShareConfig config = new UMShareConfig();
        // Set before getPlatformInfo is called from the bind click, so the config is in place when
        // authorization starts.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.setShareConfig(config);

        user = (SPUser) getIntent().getSerializableExtra("user");
        // A missing extra gives 0, which selects balance mode; any positive value selects
        // commission mode.
        status = getIntent().getIntExtra("status", 0);

        // With no user, the labels and the points row keep their layout state, and the amount text
        // stays unset.
        if (user != null) {
            if (status > 0) {
                moneyTipsTv.setText("可提现佣金金额");
                withdrawMoneyTv.setText(user.getWithdraw());

                pointsTipsTv.setText("提现积分  (可提现积分：" + user.getPayPoints() + ")");

                pointsRal.setVisibility(View.VISIBLE);
            } else {
                moneyTipsTv.setText("可提现总金额");
                withdrawMoneyTv.setText(user.getUserMoney());

                pointsRal.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Every clickable view shares onClick and is told apart there by view id. The two watchers
     * keep the fee and points previews in step with typing.
     */
    @Override
    public void initEvent() {
        aliLl.setOnClickListener(this);
        wxLl.setOnClickListener(this);
        withdrawBindRl.setOnClickListener(this);
        withdrawAllTv.setOnClickListener(this);
        setPwdTv.setOnClickListener(this);
        pointsAllTv.setOnClickListener(this);

        withdrawMoneyEt.addTextChangedListener(textWatcher);
        submitTv.setOnClickListener(this);

        pointsEt.addTextChangedListener(pointsTextWatcher);
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * Called from initData, after a successful type-2 bind and from the broadcast receiver. The
     * scroll view is shown only once a config has arrived and is hidden on failure, so the form
     * cannot be used without spCash.
     */
    private void refreshData() {
        SPCapitalRequest.getCashConfig(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                spCash = (SPCash) data;
                refreshView();
                withdrawScrollView.setVisibility(View.VISIBLE);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                showFailedToast(msg);
                withdrawScrollView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Redraws the tips and the account panel from spCash for the current type. It does the same
     * account display as setWithdrawMethod, but without touching the check images.
     */
    @SuppressLint("SetTextI18n")
    private void refreshView() {
        if (spCash != null) {
            // Numbers only the tips that are shown. With no min cash, withdrawTv2 gets "1.",
            // withdrawTv3 "2." and withdrawTv4 "3.".
            int dot = 1;
            // An empty daily quota leaves the quota view as it was; the string "0" hides it and
            // any other value shows it.
            if (!SPStringUtils.isEmpty(spCash.getCountCash())) {
                if (spCash.getCountCash().equals("0")) {
                    withdrawQuotaTv.setVisibility(View.GONE);
                } else {
                    withdrawQuotaTv.setVisibility(View.VISIBLE);
                    withdrawQuotaTv.setText("当日额度:" + spCash.getCountCash());
                }
            }
            if (!SPStringUtils.isEmpty(spCash.getMinCash())) {
                withdrawTv1.setText(dot++ + ".提现金额须大于" + spCash.getMinCash() + "元,小于" + spCash.getMaxCash() + "元");
            } else {
                withdrawTv1.setVisibility(View.GONE);
            }
            if (!SPStringUtils.isEmpty(spCash.getServiceRatio())) {
                withdrawTv2.setText(dot++ + ".提现收取" + spCash.getServiceRatio() + "%的手续费,每笔最低" + spCash.getMinServiceMoney() + "元手续费,最高" + spCash.getMaxServiceMoney() + "元手续费");
            } else {
                withdrawTv2.setVisibility(View.GONE);
            }

            withdrawTv3.setText(dot++ + ".手续费在到账金额中扣除");
            withdrawTv4.setText(dot++ + ".提现审核一般3-5个工作日到账");

            // Shows the bound name and account when the chosen method has an account in the
            // config; otherwise shows the prompt to bind.
            if (type == 1) {
                if (!SPStringUtils.isEmpty(spCash.getCashAlipay())) {
                    withdrawMethodTv.setVisibility(View.GONE);
                    withdrawMethodLl.setVisibility(View.VISIBLE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                    withdrawMethodName.setText(spCash.getRealname());
                    withdrawMethodAccount.setText(spCash.getCashAlipay());
                } else {
                    withdrawMethodTv.setVisibility(View.VISIBLE);
                    withdrawMethodLl.setVisibility(View.GONE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                    withdrawMethodTv.setText("还未绑定支付宝，请绑定");
                }
            } else if (type == 2) {
                if (!SPStringUtils.isEmpty(spCash.getOpenid())) {
                    withdrawMethodTv.setVisibility(View.GONE);
                    withdrawMethodLl.setVisibility(View.VISIBLE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                    withdrawMethodName.setText(spCash.getNickName());
                    withdrawMethodAccount.setText("已绑定微信");
                } else {
                    withdrawMethodTv.setVisibility(View.VISIBLE);
                    withdrawMethodLl.setVisibility(View.GONE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                    withdrawMethodTv.setText("还未绑定微信，请绑定");
                }
            }
        }
    }

    /**
     * Dispatches each click by view id. The bind, fill-all and submit cases depend on type, status
     * and spCash.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ali_ll://选择支付宝
                setWithdrawMethod(true);

                break;
            case R.id.wx_ll://选择微信
                setWithdrawMethod(false);

                break;
            // For type 1, a separate activity does the binding and gets the current name and
            // account as extras when the config is loaded. For type 2, binding goes through
            // UMShareAPI.
            case R.id.withdraw_bind_rl://绑定
                if (type == 1) {
                    Intent intent = new Intent(SPWithdrawActivity.this, SPBindAliActivity.class);
                    if (spCash != null) {
                        intent.putExtra("realName", spCash.getRealname());
                        intent.putExtra("cashAli", spCash.getCashAlipay());
                    }
                    startActivity(intent);
                } else {
                    // With no openid yet, checks the WEIXIN app is installed and then asks
                    // UMShareAPI for platform info. The result arrives in umAuthListener, which
                    // calls bindWithdraw.
                    if (SPStringUtils.isEmpty(spCash.getOpenid())) {
                        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                        if (!mShareAPI.isInstall(SPWithdrawActivity.this, share_media)) {
                            showToast("请先安装微信!");
                            return;
                        }
                        //授权
                        mShareAPI.getPlatformInfo(SPWithdrawActivity.this, share_media, umAuthListener);
                    } else {
                        showToast("您已绑定微信");
                    }
                }


                break;
            case R.id.withdraw_all_tv:
                // "Withdraw all" fills the field with what can be withdrawn: the commission
                // (getWithdraw) in commission mode, else the balance (getUserMoney).
                String money = status > 0 ? user.getWithdraw() : user.getUserMoney();
                if (!SPStringUtils.isEmpty(money) && Double.valueOf(money) > 0) {
                    withdrawMoneyEt.setText(money);
                } else {
                    showToast("当前无余额可以提现");
                }
                break;
            // Opens the pay-password page only when the user has a mobile number, passing it as
            // "value"; otherwise the click does nothing.
            case R.id.set_pwd_tv:
                if (user != null && !SPStringUtils.isEmpty(user.getMobile())) {
                    Intent intent = new Intent(SPWithdrawActivity.this, SPPayPwdActivity.class);
                    intent.putExtra("value", user.getMobile());
                    startActivity(intent);
                } else {
                    return;
                }
                break;
            case R.id.submit_tv:
                submit();
                break;
            // Fills the points field with all pay points when they parse above 0. The points
            // watcher then works out the money preview.
            case R.id.points_all_tv:
                String payPoints = user.getPayPoints();
                if (!SPStringUtils.isEmpty(payPoints) && Double.valueOf(payPoints) > 0) {
                    pointsEt.setText(user.getPayPoints());
                } else {
                    showToast("当前无积分可兑换");
                }

                break;
        }
    }

    //第三方授权
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            bindWithdraw(data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showToast("取消授权");
        }
    };

    //绑定微信
    private void bindWithdraw(Map<String, String> data) {
        // Sends the openid and screen_name from the authorization map to addCard. The request's
        // own "type" is fixed at 1 and is apart from the field type. On success the config is
        // reloaded, so the newly bound account shows.
        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put("openid", data.get("openid"));
        params.put("nick_name", data.get("screen_name"));
        SPCapitalRequest.addCard(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                showSuccessToast(msg);
                //刷新页面
                refreshData();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so UMShareAPI can finish the authorization it started from the bind
        // click.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置提现方式
     *
     * @param isAli true：支付宝，false：微信
     */
    private void setWithdrawMethod(boolean isAli) {
        // Sets type, swaps the two check images and redraws the account panel. It is safe before
        // the config loads, because a null spCash shows the prompt to bind.
        if (isAli) {
            type = 1;
            aliCheckImg.setImageResource(R.drawable.tx_chengs);
            wxCheckImg.setImageResource(R.drawable.radio_nocheck);
            if (spCash != null && !SPStringUtils.isEmpty(spCash.getCashAlipay())) {
                withdrawMethodTv.setVisibility(View.GONE);
                withdrawMethodLl.setVisibility(View.VISIBLE);
                withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                withdrawMethodName.setText(spCash.getRealname());
                withdrawMethodAccount.setText(spCash.getCashAlipay());
            } else {
                withdrawMethodTv.setVisibility(View.VISIBLE);
                withdrawMethodLl.setVisibility(View.GONE);
                withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                withdrawMethodTv.setText("还未绑定支付宝，请绑定");
            }
        } else {
            type = 2;
            aliCheckImg.setImageResource(R.drawable.radio_nocheck);
            wxCheckImg.setImageResource(R.drawable.tx_chengs);
            if (spCash != null && !SPStringUtils.isEmpty(spCash.getOpenid())) {
                withdrawMethodTv.setVisibility(View.GONE);
                withdrawMethodLl.setVisibility(View.VISIBLE);
                withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                withdrawMethodName.setText(spCash.getNickName());
                withdrawMethodAccount.setText("已绑定微信");
            } else {
                withdrawMethodTv.setVisibility(View.VISIBLE);
                withdrawMethodLl.setVisibility(View.GONE);
                withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                withdrawMethodTv.setText("还未绑定微信，请绑定");
            }
        }
    }

    /**
     * Builds one request in fixed order: method fields, real name and pay password, then
     * mode-specific checks and amounts. Each failed check shows a toast and returns before any
     * request is sent. A null spCash returns with no message.
     */
    private void submit() {
        String money = withdrawMoneyEt.getText().toString();
        String psd = withdrawPwdEt.getText().toString();

        String pointsMoney = pointsEt.getText().toString();

        if (spCash == null) {
            return;
        }

        RequestParams params = new RequestParams();

        // Type 1 sends the bound account as bank_card. Type 2 sends the nickname, but only after
        // checking that an openid exists.
        if (type == 1) {//支付宝
            params.put("bank_name", "支付宝");
            if (SPStringUtils.isEmpty(spCash.getCashAlipay())) {
                showToast("您还未绑定支付宝");
                return;
            }
            params.put("bank_card", spCash.getCashAlipay());

        } else {
            params.put("bank_name", "微信");
            if (SPStringUtils.isEmpty(spCash.getOpenid())) {
                showToast("您还未绑定微信");
                return;
            }
            params.put("bank_card", spCash.getNickName());
        }
        params.put("realname", spCash.getRealname());
        try {
            // The password is passed through SPUtils.md5WithAuthCode before its empty check runs.
            // If that call throws, the trace is printed and paypwd is not put.
            params.put("paypwd", SPUtils.md5WithAuthCode(psd));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Commission mode accepts money, points, or both, but needs at least one. Each value that
        // is given must be above 0. The amount field takes digits and one point; "0" goes before
        // its text, so that a lone point reads as 0.
        if (status > 0) {//分销提现接口
            if (money.trim().isEmpty() && pointsMoney.trim().isEmpty()) {
                showToast("请输入提现佣金或者兑换积分");
                return;
            }

            if (!money.trim().isEmpty() && Double.valueOf("0" + money) <= 0) {
                showToast("提现佣金不能为0");
                return;
            }

            if (!pointsMoney.trim().isEmpty() && Double.valueOf(pointsMoney) <= 0) {
                showToast("兑换积分不能为0");
                return;
            }

            if (psd.trim().isEmpty()) {
                showToast("请输入交易密码");
                return;
            }

            // Only positive amounts are sent, so the request carries money, pay_points or both, as
            // entered.
            if (!money.trim().isEmpty() && Double.valueOf(money) > 0) {
                params.put("money", money);
            }

            if (!pointsMoney.trim().isEmpty() && Double.valueOf(pointsMoney) > 0) {
                params.put("pay_points", pointsMoney);
            }

            // Also sends the withdrawable commission held by the user, alongside the requested
            // amounts.
            params.put("distribut_money", user.getWithdraw());

            SPCapitalRequest.distributionWithdraw(params, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object data) {
                    withdrawSuccess();
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String msg, int code) {
                    showFailedToast(msg);
                }
            });

        } else {
            // Balance mode needs an amount above 0 and a password. It sends the amount with the
            // user's current balance as usermoney.
            if (money.trim().isEmpty()) {
                showToast("请输入提现金额");
                return;
            }

            if (Double.valueOf("0" + money) <= 0) {
                showToast("提现金额不能为0");
                return;
            }

            if (psd.trim().isEmpty()) {
                showToast("请输入交易密码");
                return;
            }

            params.put("money", money);
            params.put("usermoney", user.getUserMoney());

            SPCapitalRequest.postWithdraw(params, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object data) {
                    withdrawSuccess();
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String msg, int code) {
                    showFailedToast(msg);
                }
            });

        }


    }

    /**
     * The success callback builds the dialog, registers the listener and shows it. Its confirm
     * callback opens the main activity on tab index 3 and then closes this page.
     */
    private void withdrawSuccess() {
        WithdrawSuccessDialog dialog = new WithdrawSuccessDialog(this);
        dialog.setWithdrawSuccessDialogLister(new WithdrawSuccessDialog.WithdrawSuccessDialogLister() {
            @Override
            public void success() {
                Intent intent = new Intent(SPWithdrawActivity.this, SPMainActivity.class);
                intent.putExtra("selectIndex", 3);
                startActivity(intent);

                // Closing after starting the main activity keeps the finished form off the back
                // stack.
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Live fee preview for the amount field. It needs spCash, because it reads the service ratio
     * without a null check.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String s = withdrawMoneyEt.getText().toString();
            if (!SPStringUtils.isEmpty(s)) {
                // With no service ratio in the config, the fee is shown as 0.00.
                if (!SPStringUtils.isEmpty(spCash.getServiceRatio())) {
                    BigDecimal money = new BigDecimal("0" + s);
                    BigDecimal ratio = new BigDecimal(spCash.getServiceRatio());
                    BigDecimal percent = new BigDecimal("0.01");

                    // Fee is amount × ServiceRatio × 0.01, with ServiceRatio read as a percent.
                    // For example, 200 at ratio "0.6" gives 200 × 0.6 × 0.01 = 1.2. The field
                    // takes digits and one point; "0" goes before its text, so that a lone point
                    // reads as 0.
                    String rawFee = money.multiply(ratio).multiply(percent).stripTrailingZeros().toPlainString();

                    //最低手续费
                    if (Double.valueOf(rawFee) < Double.valueOf(spCash.getMinServiceMoney())) {
                        // Reached when the ratio fee is below the minimum. For example, with ratio
                        // 0.6 and minimum 2, an amount of 100 gives 0.6, so 2 is shown.
                        withdrawFeeTv.setText("手续费：" + spCash.getMinServiceMoney() + "元");
                    } else if (Double.valueOf(rawFee) > Double.valueOf(spCash.getMaxServiceMoney())) {//高于最高手续费
                        //最高手续费不大于0，按照比例收取
                        if (Double.valueOf(spCash.getMaxServiceMoney()) > 0) {
                            // Reached when the ratio fee is above a positive maximum. For example,
                            // with ratio 0.6 and maximum 50, an amount of 10000 gives 60, so 50 is
                            // shown.
                            withdrawFeeTv.setText("手续费：" + spCash.getMaxServiceMoney() + "元");
                        } else {
                            // A maximum of 0 or less is treated as no cap, so the ratio fee is
                            // shown as computed.
                            BigDecimal fee = new BigDecimal(rawFee);
                            withdrawFeeTv.setText("手续费：" + fee.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "元");
                        }
                    } else {
                        // Rounds half up to two places. doubleValue then drops trailing zeros, so
                        // 1.235 shows as 1.24 and 1.20 shows as 1.2.
                        BigDecimal fee = new BigDecimal(rawFee);
                        withdrawFeeTv.setText("手续费：" + fee.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "元");
                    }
                } else {
                    withdrawFeeTv.setText("手续费：0.00元");
                }
            } else {
                // An empty field shows the fixed text 0.00 instead of a computed fee.
                withdrawFeeTv.setText("手续费：0.00元");
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Caps the points field at the user's pay points and previews their money value. All the work
     * is in afterTextChanged.
     */
    TextWatcher pointsTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String s = pointsEt.getText().toString();

            if (!StringUtil.isEmpty(s)) {
                // When the input is over the limit, it is replaced with the limit. The setText
                // calls this watcher again, but the new text equals the limit and is not greater,
                // so it settles after one pass.
                if (Double.parseDouble(s) > Double.parseDouble(user.getPayPoints())) {
                    pointsEt.setText(user.getPayPoints());
                    s = user.getPayPoints();
                }

                BigDecimal points = new BigDecimal(s);

                String rateStr = String.valueOf(SPServerUtils.getPointRate());
                BigDecimal rate = new BigDecimal(rateStr);

                // The money value is the points divided by SPServerUtils.getPointRate. For
                // example, 250 points at a rate of 100 give 2.5, and stripTrailingZeros makes 3.00
                // show as 3.
                String money = points.divide(rate).stripTrailingZeros().toPlainString();

                if (!StringUtil.isEmpty(money)) {
                    pointsFeeTv.setText("可兑换：" + money + "元");
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
    }

    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private WithdrawChangeReceiver mReceiver;

    /**
     * Reloads the cash config on "withdraw_change", the only action in the filter it is registered
     * with. This keeps the page current after account changes made elsewhere while it is open.
     */
    class WithdrawChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("withdraw_change")) {
                refreshData();
            }
        }

    }
}
