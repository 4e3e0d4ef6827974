/*
 * Confirms a finished payment by showing the amount and the order number, with the text after each
 * label in red. It reads an SPOrder from the launching intent. That order's promotion type and
 * pickup flag decide where the "view order" link goes. A "done" label added to the title bar uses
 * the promotion type and the application's fellBack value to choose between returning a result,
 * broadcasting and closing, or going back to the main screen.
 */
package com.shop.Attendto.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.activity.person.order.SPGroupOrderListActivity;
import com.shop.Attendto.activity.person.order.SPNormalOrderListActivity;
import com.shop.Attendto.activity.person.order.SPVirtualOrderListActivity;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.model.order.SPOrder;

public class SPPayCompletedActivity extends SPBaseActivity implements View.OnClickListener{

    @BindView(R.id.pay_trade_no_tv)
    TextView payTradeNoTv;
    @BindView(R.id.pay_money_tv)
    TextView payMoneyTv;
    @BindView(R.id.check_order_tv)
    TextView checkOrderTv;
    private String tradeNo;
    private String tradeFee;
    private TextView tvComplete;
    /**
     * Values 5 and 6 choose the virtual-goods and group-order routes; any other value takes the
     * normal-order route.
     */
    private int promType;//虚拟商品返回的类型不一样
    private boolean isLifting;
    private boolean isArrival;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set before super.onCreate, as on the other screens.
        setCustomerTitle(true, true, "确认订单成功");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_completed);
        // The bind runs before init so the annotated TextViews are set before later setup uses
        // them.
        ButterKnife.bind(this);
        init();

    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void initSubViews() {

        // Adds the "done" label at the right of the title layout. The 10-pixel padding and margin
        // keep it off the edge, and setTextSize(16) is in sp.
        FrameLayout titleLayout = findViewById(R.id.title_normal_layout);
        tvComplete = new TextView(this);
        tvComplete.setText("完成");
        tvComplete.setTextColor(getResources().getColor(R.color.gray));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT;
        tvComplete.setPadding(0,0,10,0);
        lp.setMargins(0,0,10,0);
        tvComplete.setGravity(Gravity.CENTER_VERTICAL);
        tvComplete.setTextSize(16);
        titleLayout.addView(tvComplete, lp);


    }

    @Override
    public void initEvent() {
        checkOrderTv.setOnClickListener(this);
        // With promType 5 it returns RESULT_OK and closes. With fellBack 1 or 3 it broadcasts
        // "pay_change" and closes. Otherwise it returns to SPMainActivity with selectIndex 2 and
        // clears the activities above it.
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(promType == 5)
                {
                    setResult(RESULT_OK);
                    finish();

                }else {
                    if(SPMobileApplication.getInstance().fellBack == 1||SPMobileApplication.getInstance().fellBack == 3)
                    {
                        sendBroadcast(new Intent("pay_change"));
                        finish();
                    }else {
                        Intent intent = new Intent(SPPayCompletedActivity.this,SPMainActivity.class);
                        intent.putExtra("selectIndex",2);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Only the intent is checked. A missing "order" extra makes order null and throws on the
        // first getter.
        if(getIntent() != null){
            SPOrder order = (SPOrder)getIntent().getSerializableExtra("order");
            tradeFee = order.getOrderAmount();
            tradeNo = order.getOrderSn();
            promType = order.getPromType();
            isLifting = order.isLifting();
            isArrival = getIntent().getBooleanExtra("isArrival",false);
        }
        // 5 is the length of both labels "支付金额:" and "订单编号:", so each red span starts just after
        // its label. For example, a fee of "12.50" gives "支付金额:¥12.50", with length 11, and the
        // span from 5 to 11 colours "¥12.50".
        int start = 5;
        String tempOne = "支付金额:"+ "¥" + tradeFee;
        String tempTwo = "订单编号:"+ tradeNo;
        int endOne = tempOne.length();
        SpannableString sbOne = new SpannableString(tempOne);
        sbOne.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), start, endOne,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        payMoneyTv.setText(sbOne);
        // For arrival orders the amount line is hidden, but its text is still set above.
        if(isArrival){
            payMoneyTv.setVisibility(View.GONE);
        }else {
            payMoneyTv.setVisibility(View.VISIBLE);
        }

        int endTwo = tempTwo.length();
        SpannableString sbTwo = new SpannableString(tempTwo);
        sbTwo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), start, endTwo,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTradeNoTv.setText(sbTwo);
    }

    @Override
    public void onClick(View view) {

        // Promotion types 5 and 6 open their own order lists. Other orders open the normal list
        // with orderStatus 0, and the isLifting extra is added only for pickup orders.
        if(view.getId() == R.id.check_order_tv){
            if(promType == 5){
                Intent intent = new Intent(SPPayCompletedActivity.this, SPVirtualOrderListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }else if(promType == 6){
                Intent intent = new Intent(SPPayCompletedActivity.this, SPGroupOrderListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, SPNormalOrderListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if(isLifting){
                    intent.putExtra("isLifting",true);
                }
                intent.putExtra("orderStatus", 0);
                startActivity(intent);
            }
        }
    }

}
