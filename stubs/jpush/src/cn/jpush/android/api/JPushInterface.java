// Stand-in for the JPush SDK (not served by the registry): push is a device service that is not
// rebuilt here. The registration id comes from the setting jpush.registration_id. It sends
// nothing by itself: a push notification arrives when deliverNotification is called, or at init
// when the setting jpush.notification names its text (jpush.notification_title its title).
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    public static void init(Context context) {
        String alert = System.getProperty("jpush.notification");
        if (alert != null) {
            deliverNotification(context, System.getProperty("jpush.notification_title", ""), alert);
        }
    }

    public static String getRegistrationID(Context context) {
        return System.getProperty("jpush.registration_id", "");
    }

    /**
     * Does nothing in this stub; in JPush it records page statistics.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /** Stand-in only: broadcasts a push notification to the app, as the JPush service would. */
    public static void deliverNotification(Context context, String title, String alert) {
        Intent intent = new Intent(ACTION_NOTIFICATION_RECEIVED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(EXTRA_ALERT, alert);
        context.sendBroadcast(intent);
    }
}
