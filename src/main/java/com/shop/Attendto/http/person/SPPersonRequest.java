package com.shop.Attendto.http.person;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPMobileHttpRequest;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.model.distribute.SPBalanceModel;
import com.shop.Attendto.model.distribute.SPDistributeOrder;
import com.shop.Attendto.model.distribute.SPDistributeStore;
import com.shop.Attendto.model.person.SPUser;

/**
 * The shop server's calls about the user's own things: the micro shop, commission and the
 * records of the user's money.
 */
public class SPPersonRequest {

    private static RequestParams pageParams(int page) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        return params;
    }

    /** The user's micro shop (SPDistributeStore); its fields are empty before it is set up. */
    public static void getDistributionInfo(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/distribut/store_info", null, SPDistributeStore.class, successListener, failureListener);
    }

    /** Saves the micro shop: store_name, true_name, mobile, qq and, when chosen, the file store_img. */
    public static void changeDistributionInfo(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/distribut/set_store", params, null, successListener, failureListener);
    }

    /** The user's commission figures, as an SPUser (distributMoney, withdraw, apply, wait ...). */
    public static void getDistributDetail(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/distribut/detail", null, SPUser.class, successListener, failureListener);
    }

    /** A page (p) of the orders bought through the user's shop, of one status when given. */
    public static void getDistributionOrder(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/distribut/order_list", params, SPDistributeOrder.class, successListener, failureListener);
    }

    /** A page of the user's recharges: an ArrayList of SPBalanceModel, newest first. */
    public static void getRechargeList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/user/recharge_list", pageParams(page), SPBalanceModel.class, successListener, failureListener);
    }

    /** A page of the user's withdrawals: an ArrayList of SPBalanceModel, newest first. */
    public static void getWithdrawalHistoryList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/user/withdrawals_list", pageParams(page), SPBalanceModel.class, successListener, failureListener);
    }

    /** A page of the changes of the user's balance: type "all", "plus" (in) or "minus" (out). */
    public static void getAccountLog(String type, int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = pageParams(page);
        params.put("type", type);
        SPMobileHttpRequest.post("api/user/account_log", params, SPBalanceModel.class, successListener, failureListener);
    }
}
