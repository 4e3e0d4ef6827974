package com.shop.Attendto.http.person;

import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPMobileHttpRequest;
import com.shop.Attendto.http.base.SPSuccessListener;

/**
 * The shop server's calls about the user's money, and the picture captcha.
 */
public class SPCapitalRequest {

    /** A new picture captcha: the answer is its text, which the app draws. */
    public static void getVerifyCodeSuccess(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/user/verify_code", null, null, successListener, failureListener);
    }
}
