// Stand-in for the Alipay SDK's PayTask (not served by the registry): no payment is made here.
// payV2 answers unpaid (resultStatus "6001", the user cancelled) unless a test called
// PayTask.nextPaid(true) just before. Then, as Alipay does, it tells the shop that the trade is
// paid by posting it to the notify_url that the shop server put in the signed order string, and
// answers "9000" (or "4000" when the shop refuses the notice).
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class PayTask {

    private static volatile boolean nextPaid;

    /** For tests only: the next payV2 pays (true) or is cancelled (false, the default). */
    public static void nextPaid(boolean paid) {
        nextPaid = paid;
    }

    /**
     * The activity is ignored; unlike the Alipay SDK, this stub shows no payment page.
     */
    public PayTask(Activity activity) {
    }

    /** Blocks while "paying"; call it off the main thread, as with the real SDK. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid = nextPaid;
        nextPaid = false;
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        if (paid) {
            try {
                Map<String, String> order = new HashMap<>();
                for (String pair : orderInfo.split("&")) {
                    int eq = pair.indexOf('=');
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
                JSONObject biz = new JSONObject(order.get("biz_content"));
                String notice = "pay_code=alipay&trade_no=" + URLEncoder.encode(biz.getString("out_trade_no"), "UTF-8")
                        + "&amount=" + biz.getString("total_amount") + "&sign=" + URLEncoder.encode(order.get("sign"), "UTF-8");
                HttpURLConnection http = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = http.getOutputStream();
                out.write(notice.getBytes("UTF-8"));
                out.close();
                String body = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                boolean accepted = new JSONObject(body).getInt("status") == 1;
                answer.put("resultStatus", accepted ? "9000" : "4000");
                answer.put("result", notice);
            } catch (Exception e) {
                answer.put("resultStatus", "4000");
            }
        }
        return answer;
    }
}
