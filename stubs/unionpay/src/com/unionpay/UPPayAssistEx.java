// Stand-in for the UnionPay SDK's UPPayAssistEx (not served by the registry): no payment is made
// here. startPay answers unpaid (pay_result "cancel") unless a test called
// UPPayAssistEx.nextPaid(true) just before. Then, standing in for UnionPay's side too, it confirms
// the payment at the address the shop server gave as the trade number (tn), and answers "success"
// with the signature the shop confirmed it with as result_data ("fail" if the shop refused). The
// answer reaches the activity's onActivityResult, as the SDK's own pay screen would return it.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class UPPayAssistEx {

    /** The request code the SDK's pay screen answers with. */
    private static final int REQUEST_CODE = 10;
    private static volatile boolean nextPaid;

    /** For tests only: the next payment is made (true) or cancelled (false, the default). */
    public static void nextPaid(boolean paid) {
        nextPaid = paid;
    }

    /**
     * mode is ignored here, though the SDK uses it to choose its server environment.
     */
    public static int startPay(final Activity activity, String spId, String sysProvider, final String tn, String mode) {
        final boolean paid = nextPaid;
        nextPaid = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent data = new Intent().putExtra("pay_result", "cancel");
                if (paid) {
                    try {
                        HttpURLConnection http = (HttpURLConnection) new URL(tn).openConnection();
                        http.setRequestMethod("POST");
                        JSONObject answer = new JSONObject(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                        if (answer.getInt("status") == 1) {
                            data.putExtra("pay_result", "success").putExtra("result_data", answer.getString("result"));
                        } else {
                            data.putExtra("pay_result", "fail");
                        }
                    } catch (Exception e) {
                        data.putExtra("pay_result", "fail");
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                            result.setAccessible(true);
                            result.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        }).start();
        return 0;
    }
}
