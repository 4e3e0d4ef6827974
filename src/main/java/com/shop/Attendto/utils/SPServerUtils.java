package com.shop.Attendto.utils;

import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPMobileHttpRequest;
import com.shop.Attendto.http.base.SPSuccessListener;

import org.json.JSONObject;

/**
 * The shop's settings as the server gives them, loaded once at the start.
 */
public class SPServerUtils {

    /**
     * Starts empty, so until the load answers every getter returns its default.
     */
    private static JSONObject config = new JSONObject();

    public static void loadConfig() {
        SPMobileHttpRequest.post("api/index/config", null, null, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                if (response instanceof JSONObject) {
                    // Replaced whole, and only by an object; a failed or other answer keeps the
                    // settings there were.
                    config = (JSONObject) response;
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
            }
        });
    }

    public static String getServicePhone() {
        return config.optString("service_phone");
    }

    /** 0 when registering needs no invite code. */
    public static int inviteEnable() {
        return config.optInt("invite_enable", 0);
    }

    /** 0 when registering needs no SMS code. */
    public static int registerSmsEnable() {
        // Defaults to 1: an SMS code is asked for unless the server says otherwise.
        return config.optInt("register_sms_enable", 1);
    }

    /** Seconds before an SMS code may be sent again. */
    public static int getSmsTimeOut() {
        return config.optInt("sms_time_out", 60);
    }

    /** How many points make one yuan. */
    public static int getPointRate() {
        // At 100, 250 points are 2.50 yuan.
        return config.optInt("point_rate", 100);
    }
}
