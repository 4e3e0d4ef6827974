package com.shop.Attendto.http.person;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPMobileHttpRequest;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.model.person.SPUser;

/**
 * The shop server's calls about the user's account.
 */
public class SPUserRequest {

    /** Logs in with mobile and password; the answer is the SPUser with its token. */
    public static void doLogin(String mobile, String password, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", password);
        SPMobileHttpRequest.post("api/user/login", params, SPUser.class, successListener, failureListener);
    }
}
