package com.shop.Attendto.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.shop.Attendto.R;

/**
 * Asks where a photo comes from: the camera or the album; the lister hears the choice.
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {

    private PhotoDialogLister lister;

    public interface PhotoDialogLister {
        void takePhoto();

        void choosePhoto();

        void cancel();
    }

    public PhotoDialog(Context context) {
        this(context, "选择照片");
    }

    public PhotoDialog(Context context, String title) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.photo_dialog_layout);
        ((TextView) findViewById(R.id.photo_title_tv)).setText(title);
        findViewById(R.id.take_photo_tv).setOnClickListener(this);
        findViewById(R.id.choose_photo_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    public void setPhotoDialogLister(PhotoDialogLister lister) {
        this.lister = lister;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (lister == null) {
            return;
        }
        if (v.getId() == R.id.take_photo_tv) {
            lister.takePhoto();
        } else if (v.getId() == R.id.choose_photo_tv) {
            lister.choosePhoto();
        } else {
            lister.cancel();
        }
    }
}
