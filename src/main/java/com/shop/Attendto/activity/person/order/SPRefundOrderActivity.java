/*
 * Sends a refund request for the paid order passed in the "order" extra. The contact and mobile
 * fields are prefilled from that order. A reason is picked from a list dialog. On submit, the
 * reason, contact and mobile are checked in that order, and only if all pass is the request made.
 * Success broadcasts "cancel_change" and closes the screen; failure keeps it open.
 */
package com.shop.Attendto.activity.person.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.ListDataDialog;

/**
 * Asks for the money of a paid order (extra "order") back: a reason from the list, the contact
 * and the mobile; on success the order screens reload through "cancel_change".
 */
public class SPRefundOrderActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.refund_reason_rl)
    RelativeLayout refundReasonRl;
    @BindView(R.id.refund_reason)
    TextView refundReason;
    @BindView(R.id.refund_contact)
    EditText refundContact;
    @BindView(R.id.refund_mobile)
    EditText refundMobile;
    @BindView(R.id.refund_tv)
    TextView refundTv;

    /**
     * Read from the extras in initData. It supplies the prefilled fields and the order_id that is
     * sent.
     */
    private SPOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "申请退款");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_order);
        ButterKnife.bind(this);
        super.init();
    }

    /**
     * Nothing to do here, because ButterKnife.bind in onCreate has already filled the views.
     */
    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
        refundReasonRl.setOnClickListener(this);
        refundTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The launching intent must carry a serialized SPOrder under "order". Without it, the next
        // line fails with a null order.
        order = (SPOrder) getIntent().getSerializableExtra("order");
        refundContact.setText(order.getConsignee());
        refundMobile.setText(order.getMobile());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refund_reason_rl) {
            // The dialog's index points into this same array, so the chosen text always comes from
            // the resource list.
            final String[] reasons = getResources().getStringArray(R.array.refund_reason);
            new ListDataDialog(this, "退款原因", reasons).setDataDialogLister(new ListDataDialog.DataDialogLister() {
                @Override
                public void chooseItem(int index) {
                    // The reason view's text is what refund() later reads and sends.
                    refundReason.setText(reasons[index]);
                }
            });
        } else if (v.getId() == R.id.refund_tv) {
            refund();
        }
    }

    private void refund() {
        // The reason is not trimmed because it comes only from the list. The typed contact and
        // mobile are trimmed.
        String reason = refundReason.getText().toString();
        String contact = refundContact.getText().toString().trim();
        String mobile = refundMobile.getText().toString().trim();
        // Each check stops at the first failure with a toast, and no request is made.
        if (SPStringUtils.isEmpty(reason)) {
            showToast("请选择退款原因");
            return;
        }
        if (contact.isEmpty()) {
            showToast("请输入联系人");
            return;
        }
        if (!SPUtils.isPhoneLegal(mobile)) {
            showToast(getString(R.string.register_error_phone_format_error));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("order_id", order.getOrderId());
        params.put("reason", reason);
        params.put("consignee", contact);
        params.put("mobile", mobile);
        // The loading toast stays up until one of the two callbacks hides it.
        showLoadingSmallToast();
        SPPersonRequest.refundOrder(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // Any receiver of "cancel_change" can reload its orders, and then this screen
                // closes.
                sendBroadcast(new Intent("cancel_change"));
                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                // On failure the screen stays open with its input intact, so the user can try
                // again.
                showFailedToast(msg);
            }
        });
    }
}
