// Stand-in for the WeChat SDK's IWXAPI (not served by the registry): WeChat itself is not here.
// sendReq with a PayReq answers unpaid (errCode -2, the user cancelled) unless a test called
// IWXAPI.nextPaid(true) just before. Then, standing in for WeChat's side too, it confirms the
// payment at the address the shop server gave as the prepay id, with the order's sign. Either way
// the answer reaches the app as WeChat sends it: its <package>.wxapi.WXPayEntryActivity is started,
// and handleIntent hands it the PayResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * This is a class here, while in the WeChat SDK IWXAPI is an interface.
 */
public class IWXAPI {

    private static volatile boolean nextPaid;
    private final Context context;

    /** For tests only: the next payment is made (true) or cancelled (false, the default). */
    public static void nextPaid(boolean paid) {
        nextPaid = paid;
    }

    IWXAPI(Context context) {
        this.context = context;
    }

    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq)) {
            return false;
        }
        final PayReq pay = (PayReq) req;
        final boolean paid = nextPaid;
        nextPaid = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int errCode = paid ? confirm(pay) : PayResp.ErrCode.ERR_USER_CANCEL;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                        intent.putExtra("_wxapi_baseresp_errcode", errCode);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        }).start();
        return true;
    }

    private static int confirm(PayReq pay) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(pay.prepayId).openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = http.getOutputStream();
            out.write(("sign=" + URLEncoder.encode(pay.sign, "UTF-8")).getBytes("UTF-8"));
            out.close();
            String body = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            return new JSONObject(body).getInt("status") == 1 ? PayResp.ErrCode.ERR_OK : PayResp.ErrCode.ERR_COMM;
        } catch (Exception e) {
            return PayResp.ErrCode.ERR_COMM;
        }
    }

    /** Hands the answer WeChat started the activity with to handler; false if there is none. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
            return false;
        }
        // This is always a PayResp, whatever was sent, while the SDK builds the type the intent
        // names.
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", PayResp.ErrCode.ERR_COMM);
        handler.onResp(resp);
        return true;
    }
}
