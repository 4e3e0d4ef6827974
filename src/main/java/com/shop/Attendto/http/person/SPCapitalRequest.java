package com.shop.Attendto.http.person;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPMobileHttpRequest;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.model.order.SPOrder;

/**
 * The shop server's calls about the user's money, and the picture captcha.
 */
public class SPCapitalRequest {

    /** A new picture captcha: the answer is its text, which the app draws. */
    public static void getVerifyCodeSuccess(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/user/verify_code", null, null, successListener, failureListener);
    }

    /** A top-up of the balance by account yuan, to pay: an SPOrder with its orderSn and orderAmount. */
    public static void recharge(String account, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        SPMobileHttpRequest.post("api/user/recharge", params, SPOrder.class, successListener, failureListener);
    }
}
