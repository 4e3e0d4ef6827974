/*
 * Shows a fixed title and message with one confirm button, whose click is passed to an optional
 * listener.
 */
package com.shop.Attendto.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Says that a withdrawal was applied for; its confirm tells the listener.
 */
public class WithdrawSuccessDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface WithdrawSuccessDialogLister {
        void success();
    }

    private WithdrawSuccessDialogLister lister;

    public WithdrawSuccessDialog(Context context) {
        super(context);
        setTitle("提现申请成功");
        setMessage("提现申请已提交，审核通过后到账");
        setButton(BUTTON_POSITIVE, "确定", this);
        // With cancelable off, the back key and outside taps do not close the dialog; only the
        // confirm button does.
        setCancelable(false);
    }

    public void setWithdrawSuccessDialogLister(WithdrawSuccessDialogLister lister) {
        this.lister = lister;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (lister != null) {
            lister.success();
        }
    }
}
