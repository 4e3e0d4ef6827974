/*
 * Builds an alert with three buttons that all route to this dialog's own onClick, which maps the
 * pressed button to one listener method.
 */
package com.shop.Attendto.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks where a picture comes from: the camera or the gallery; the listener hears the choice.
 */
public class PhotoDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface PhotoDialogLister {
        void takePhoto();

        void choosePhoto();

        void cancel();
    }

    private PhotoDialogLister lister;

    public PhotoDialog(Context context) {
        this(context, null);
    }

    public PhotoDialog(Context context, String title) {
        super(context);
        setTitle(title);
        setButton(BUTTON_POSITIVE, "拍照", this);
        setButton(BUTTON_NEUTRAL, "从相册选择", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
    }

    public void setPhotoDialogLister(PhotoDialogLister lister) {
        this.lister = lister;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a listener, a button press reaches no callback and the dialog simply closes as
        // an AlertDialog does.
        if (lister == null) {
            return;
        }
        if (which == BUTTON_POSITIVE) {
            lister.takePhoto();
        } else if (which == BUTTON_NEUTRAL) {
            lister.choosePhoto();
        } else {
            lister.cancel();
        }
    }
}
