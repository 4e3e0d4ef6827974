/*
 * Shows a titled list of strings in a centred dialog and reports the tapped position to a
 * registered DataDialogLister. The dialog appears as soon as it is constructed, because init ends
 * with show(). A listener set afterwards still gets clicks, since the click handler reads mLister
 * at tap time.
 */
package com.shop.Attendto.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.melvomex.tpshop.utils.SPCommonUtils;

public class ListDataDialog extends Dialog {
    private Dialog dialog;
    private String title;
    private String[] data;

    private DataDialogLister mLister;

    public ListDataDialog(Context context, String title, String[] data) {
        super(context);
        this.title = title;
        this.data = data;
        dialog = new Dialog(context, R.style.DialogStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.data_list_dialog_layout,
                null);
        //初始化控件
        TextView dialogTitleTv = contentView.findViewById(R.id.dialog_title_tv);
        ListView dialogDataListView = contentView.findViewById(R.id.dialog_data_list);
        // Past four entries the list gets a fixed height of 200dp and scrolls; with four or fewer
        // it keeps its layout height.
        if (data.length > 4) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, SPCommonUtils.dip2px(context, 200f));
            dialogDataListView.setLayoutParams(layoutParams);
        }
        dialogTitleTv.setText(title);
        ArrayAdapter<String> adapter = new ArrayAdapter<>
                (context, R.layout.dialog_data_item, data);
        dialogDataListView.setAdapter(adapter);
        dialogDataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, a tap neither reports nor closes the dialog.
                if (mLister != null) {
                    // The position is the index into the data array passed to the constructor.
                    mLister.chooseItem(position);
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(contentView);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.horizontalMargin = 0f;
        dialog.getWindow().setAttributes(params);
        // Shown here, so callers do not call show() themselves.
        dialog.show();

    }

    public void setDataDialogLister(DataDialogLister lister) {
        this.mLister = lister;
    }

    public interface DataDialogLister {
        /**
         * Called with the index of the tapped entry, just before the dialog is dismissed.
         */
        public void chooseItem(int index);
    }

}
