// Stand-in for the JPush SDK (not served by the registry): push is a device service that is not
// rebuilt here. The registration id comes from the setting jpush.registration_id.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return System.getProperty("jpush.registration_id", "");
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
