package com.shop.Attendto.http.person;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPMobileHttpRequest;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.model.person.SPCash;

/**
 * The shop server's calls about the user's money, and the picture captcha.
 */
public class SPCapitalRequest {

    /** A new picture captcha: the answer is its text, which the app draws. */
    public static void getVerifyCodeSuccess(SPSuccessListener successListener, SPFailureListener failureListener) {
        // Only the login user_id and token are sent. The result is handed on raw.
        SPMobileHttpRequest.post("api/user/verify_code", null, null, successListener, failureListener);
    }

    /** A top-up of the balance by account yuan, to pay: an SPOrder with its orderSn and orderAmount. */
    public static void recharge(String account, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        // The amount goes to the server as the text given, with no check here.
        params.put("account", account);
        SPMobileHttpRequest.post("api/user/recharge", params, SPOrder.class, successListener, failureListener);
    }

    /** The withdrawal settings and the user's bound accounts (SPCash). */
    public static void getCashConfig(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/user/cash_config", null, SPCash.class, successListener, failureListener);
    }

    /**
     * Binds the account withdrawals go to: type 1 WeChat (openid, nick_name), type 0 Alipay
     * (cash_alipay, realname).
     */
    public static void addCard(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // There is no model class, so success carries only the server's msg and result as they
        // came.
        SPMobileHttpRequest.post("api/user/add_card", params, null, successListener, failureListener);
    }

    /**
     * Withdraws money of the balance to the bound account (bank_name, bank_card, realname), with
     * the hashed pay password paypwd.
     */
    public static void postWithdraw(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // paypwd must already be hashed when put in params.
        SPMobileHttpRequest.post("api/user/withdraw", params, null, successListener, failureListener);
    }

    /** Withdraws commission (money) and points (pay_points), as postWithdraw does the balance. */
    public static void distributionWithdraw(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // Same answer handling as postWithdraw, on the commission path.
        SPMobileHttpRequest.post("api/distribut/withdraw", params, null, successListener, failureListener);
    }
}
