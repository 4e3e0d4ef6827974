/*
 * Acts only on JPush's notification-received broadcast. It copies the notification's title and
 * alert text, with the current time, into a new row through the provider's content URI, and the
 * provider's insert then tells observers of that URI.
 */
package com.shop.Attendto.dao;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * Keeps each push notification JPush delivers in the push table, for SPPushMessageListActivity.
 */
public class SPPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action returns without a write.
        if (!JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(SPPushMessageTableProvider.TITLE, intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        values.put(SPPushMessageTableProvider.CONTENT, intent.getStringExtra(JPushInterface.EXTRA_ALERT));
        // Stored in epoch milliseconds, the unit the TIME column holds and the provider sorts by.
        values.put(SPPushMessageTableProvider.TIME, System.currentTimeMillis());
        context.getContentResolver().insert(SPPushMessageTableProvider.CONTENT_URI, values);
    }
}
