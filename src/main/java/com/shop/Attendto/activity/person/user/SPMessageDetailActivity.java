/*
 * Loads one message through SPUserRequest.getMessageDetail using the "rec_id" extra, and fills the
 * three text views with its title, send-time text and content. On failure it shows the server's
 * message and leaves the views as the layout set them.
 */
package com.shop.Attendto.activity.person.user;

import android.os.Bundle;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.SPMessageList;

/**
 * One message, the "rec_id" extra: its title, time and text.
 */
public class SPMessageDetailActivity extends SPBaseActivity {

    private TextView messageTitle, messageTime, messageContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "消息详情");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        super.init();
    }

    @Override
    public void initSubViews() {
        messageTitle = findViewById(R.id.message_title);
        messageTime = findViewById(R.id.message_time);
        messageContent = findViewById(R.id.message_content);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is absent, and that null is what gets passed
        // as the id.
        SPUserRequest.getMessageDetail(getIntent().getStringExtra("rec_id"), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The response is cast to SPMessageList, the same model the message list uses, and
                // the three views are filled from its getters.
                SPMessageList message = (SPMessageList) response;
                messageTitle.setText(message.getMessageTitle());
                messageTime.setText(message.getSendTimeText());
                messageContent.setText(message.getMessageContent());
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }
}
