/*
 * Builds a two-button alert with the caller's title and message; only OK reports back, passing the
 * actionType given at construction.
 */
package com.shop.Attendto.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to confirm; OK calls the listener with the action it was shown for.
 */
public class SPConfirmDialog extends AlertDialog {

    public interface ConfirmDialogListener {
        void clickOk(int actionType);
    }

    public SPConfirmDialog(Context context, String message, String title,
                           final ConfirmDialogListener listener, final int actionType) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // actionType lets one listener serve several dialogs and tell which request was
                // confirmed.
                listener.clickOk(actionType);
            }
        });
        // A null listener makes Cancel just close the dialog, with no callback.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }
}
