/*
 * Shows a user's distribution commission figures and lets them open the withdrawal screen or a
 * withdrawal-history web page. Each time the screen resumes, refreshView asks
 * SPPersonRequest.getDistributDetail for the data, stores the returned SPUser in the user field
 * and writes its amounts into the bound text views, using 0 for any missing value. onViewClicked
 * reads that same user field, so the cash button can only go ahead after a response has arrived
 * and the cashable amount passes the minimum check.
 */
package com.shop.Attendto.activity.person.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.activity.common.SPCommonWebActivity;
import com.shop.Attendto.activity.person.catipal.SPWithdrawActivity;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.utils.StringUtil;

public class SPTeamCommissionActivity extends SPBaseActivity {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.details_of_withdrawal_tv)
    TextView detailsOfWithdrawalTv;
    @BindView(R.id.accumulated_commission_tips_tv)
    TextView accumulatedCommissionTipsTv;
    @BindView(R.id.all_commission_tv)
    TextView allCommissionTv;
    @BindView(R.id.cashable_commission_tv)
    TextView cashableCommissionTv;
    @BindView(R.id.applied_commission_tv)
    TextView appliedCommissionTv;
    @BindView(R.id.paid_commission_tv)
    TextView paidCommissionTv;
    @BindView(R.id.Invalid_commission_tv)
    TextView invalidCommissionTv;
    @BindView(R.id.successful_cash_commission_tv)
    TextView successfulCashCommissionTv;
    @BindView(R.id.commission_on_receipt_tv)
    TextView commissionOnReceiptTv;
    @BindView(R.id.unsettled_commission_tv)
    TextView unsettledCommissionTv;
    @BindView(R.id.commission_withdrawal_tips_tv)
    TextView commissionWithdrawalTipsTv;
    @BindView(R.id.cash_btn)
    Button cashBtn;


    /**
     * The last SPUser returned by getDistributDetail; null until the first successful response,
     * and left unchanged when a request fails.
     */
    private SPUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spteam_commission);
        // Binding must come after setContentView, because the views are looked up in the layout
        // just set; the click handler and refreshView both rely on these fields.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.back_ll, R.id.details_of_withdrawal_tv,R.id.cash_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.cash_btn:
                // Stops the withdrawal when no data has loaded yet or the cashable amount is
                // missing or empty.
                if (user == null || user.getWithdraw() == null || StringUtil.isEmpty(user.getWithdraw())){
                    showToast("可提现佣金为0");
                    return;
                }
                // The minimum is checked only when the user carries one. Example: withdraw "50"
                // with minimum "100" gives 50 < 100, so the toast shows and nothing opens;
                // withdraw "150" goes on to the withdrawal screen.
                if (!StringUtil.isEmpty(user.getMinWithdrawalsMoney())) {
                    if (Double.parseDouble(user.getWithdraw()) < Double.parseDouble(user.getMinWithdrawalsMoney())) {
                        showToast("佣金提现必须大于" + user.getMinWithdrawalsMoney() + "元");
                        return;
                    }
                }
                Intent intent = new Intent(this, SPWithdrawActivity.class);
                // The withdrawal screen receives the whole user object loaded by refreshView,
                // together with status 1.
                intent.putExtra("user", user);
                intent.putExtra("status", 1);
                startActivity(intent);
                break;
            case R.id.details_of_withdrawal_tv:
                // This is the intent variable declared in the cash_btn case; all cases of a switch
                // share one scope, so it is assigned here without being declared again.
                intent = new Intent(this, SPCommonWebActivity.class);
                intent.putExtra("web_title",getResources().getString(R.string.capital_withdraw_history));
                intent.putExtra("web_url",String.format("https://www.shop.example/index.php?m=mobile&c=distribut&a=withdrawals_log&app=%s","1"));
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the loading indicator before the request; the success and failure listeners each hide
     * it, so it is cleared on both paths.
     */
    private void refreshView() {
        showLoadingSmallToast();
        SPPersonRequest.getDistributDetail(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                user = (SPUser) response;
                // A null response leaves the views as they were; otherwise each amount below falls
                // back to 0 when its field is null.
                if (user != null) {
                    allCommissionTv.setText(user.getDistributMoney()!=null?user.getDistributMoney():"0");
                    cashableCommissionTv.setText(user.getWithdraw()!=null? user.getWithdraw()+"元":"0元");
                    appliedCommissionTv.setText(user.getApply()!=null?user.getApply()+"元":"0元");
                    paidCommissionTv.setText(user.getWait()!=null?user.getWait()+"元":"0元");
                    successfulCashCommissionTv.setText(user.getDistributWithdrawalsMoney()!=null?user.getDistributWithdrawalsMoney()+"元":"0元");
                    invalidCommissionTv.setText(user.getInvalid()!=null?user.getInvalid()+"元":"0元");
                    commissionOnReceiptTv.setText(user.getPendingReceipt()!=null?user.getPendingReceipt()+"元":"0元");
                    unsettledCommissionTv.setText(user.getUnsettlement()!=null?user.getUnsettlement()+"元":"0元");
                    // The settlement days and minimum amount are highlighted in red inside the
                    // HTML tip text; a missing one shows 0, as the figures above do.
                    commissionWithdrawalTipsTv.setText(Html.fromHtml("1.买家确认收货（<font color=#ff3a3a>" + (user.getDate() != null ? user.getDate() : "0") + "天</font>）后，佣金才可提现。结算期内，买家如退\n货，佣金将自动扣除；<br/>2.可用佣金满 <font color=#ff3a3a>" + (user.getMinWithdrawalsMoney() != null ? user.getMinWithdrawalsMoney() : "0") + "</font> 元才可申请提现。"));
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String errMsg, int errorCode) {
                hideLoadingSmallToast();
                // On failure the earlier user, if any, stays in place, so the cash button still
                // works from the previous figures.
                showFailedToast(errMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the refresh runs here rather than in onCreate, the figures reload each time the
        // screen returns to the foreground, for example after coming back from the withdrawal
        // screen.
        refreshView();
    }

}
