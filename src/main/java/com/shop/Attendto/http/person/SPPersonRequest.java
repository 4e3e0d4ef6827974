package com.shop.Attendto.http.person;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPMobileHttpRequest;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.distribute.SPBalanceModel;
import com.shop.Attendto.model.distribute.SPDistributeOrder;
import com.shop.Attendto.model.distribute.SPDistributeStore;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.model.shop.SPTeamFounder;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The shop server's calls about the user's own things: the orders (the lists, an order's
 * detail, cancelling, confirming receipt, the pick-up code, refunds, after-sale and comments, and
 * the group orders), the micro shop, commission and the records of the user's money.
 */
public class SPPersonRequest {

    /**
     * Builds params holding a single key.
     */
    private static RequestParams params(String key, Object value) {
        RequestParams params = new RequestParams();
        params.put(key, value);
        return params;
    }

    /** Adds each file as key[i], sent as a multipart upload. */
    private static void putFiles(RequestParams params, String key, List<File> files) {
        // A null list sends no files. Indexes follow the list, so if the second of three photos is
        // gone, images[0] and images[2] are sent.
        for (int i = 0; files != null && i < files.size(); i++) {
            try {
                // RequestParams throws FileNotFoundException when the file does not exist.
                params.put(key + "[" + i + "]", files.get(i));
            } catch (FileNotFoundException e) {
                // A photo that is gone is not sent.
            }
        }
    }

    /** Cancels an unpaid order. */
    public static void cancelOrderWithOrderID(String orderId, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/order/cancel", params("order_id", orderId), null, successListener, failureListener);
    }

    /** Confirms the receipt of a shipped order. */
    public static void confirmOrderWithOrderID(String orderId, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/order/confirm", params("order_id", orderId), null, successListener, failureListener);
    }

    /**
     * A page of my orders of goods (an ArrayList of SPOrder, newest first): params hold p (from 1)
     * and type, "" for all, WAITPAY, WAITSEND, WAITRECEIVE or FINISH.
     */
    public static void getNormalOrderList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/order/list", params, SPOrder.class, successListener, failureListener);
    }

    /** As getNormalOrderList, the orders picked up at a store. */
    public static void getSelfLiftOrderList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/order/self_lift_list", params, SPOrder.class, successListener, failureListener);
    }

    /** As getNormalOrderList, the virtual orders; type "", WAITPAY, PAYED or FINISH. */
    public static void getVirtualOrderList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/order/virtual_list", params, SPOrder.class, successListener, failureListener);
    }

    public static void getNormalOrderDetail(String orderId, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/order/detail", params("order_id", orderId), SPOrder.class, successListener, failureListener);
    }

    /** A virtual order with its redemption codes (vrOrders). */
    public static void getVirtualOrderDetail(String orderId, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/order/virtual_detail", params("order_id", orderId), SPOrder.class, successListener, failureListener);
    }

    /** The bar code image of a pick-up code (params code and terminal): a Base64 PNG. */
    public static void getSelfLiftCodeIV(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/order/lift_code", params, null, successListener, failureListener);
    }

    /** The good of an order row (params rec_id) that after-sale is asked for: an SPProduct. */
    public static void getApplyWithParameter(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/order/return_goods", params, SPProduct.class, successListener, failureListener);
    }

    /**
     * Asks for after-sale of an order row: params rec_id, goods_id, order_id, order_sn, spec_key,
     * goods_num, type (0 refund only, 1 return and refund, 2 exchange), reason, describe and
     * is_receive; the photos go along.
     */
    public static void exchangeApplyWithParameter(RequestParams params, List<File> images, SPSuccessListener successListener, SPFailureListener failureListener) {
        // The files are added to the caller's params, so params must be non-null here, unlike in
        // post.
        putFiles(params, "images", images);
        SPMobileHttpRequest.post("api/order/apply_return", params, null, successListener, failureListener);
    }

    /** Asks for the money of a paid order back: params order_id, reason, consignee and mobile. */
    public static void refundOrder(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/order/refund", params, null, successListener, failureListener);
    }

    /** Comments on a good of an order: params order_id, rec_id, goods_id, goods_rank (1 to 5) and content. */
    public static void commentGoods(RequestParams params, List<File> images, SPSuccessListener successListener, SPFailureListener failureListener) {
        // Same rule as for after-sale: params must be non-null.
        putFiles(params, "images", images);
        SPMobileHttpRequest.post("api/order/comment", params, null, successListener, failureListener);
    }

    /** The goods of my received orders (SPProduct): commented 0 those still to comment on, 1 the others. */
    public static void getCommentList(int commented, SPSuccessListener successListener, SPFailureListener failureListener) {
        // is_comment is sent as the number given: 0 for goods still to comment on, 1 for the rest.
        RequestParams params = params("is_comment", commented);
        SPMobileHttpRequest.post("api/order/comment_list", params, SPProduct.class, successListener, failureListener);
    }


    private static RequestParams pageParams(int page) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        return params;
    }

    /** The user's micro shop (SPDistributeStore); its fields are empty before it is set up. */
    public static void getDistributionInfo(SPSuccessListener successListener, SPFailureListener failureListener) {
        // Only the login id and token are sent.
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

    /** As getNormalOrderList, my group orders. */
    public static void getGroupOrderList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/order/group_list", params, SPOrder.class, successListener, failureListener);
    }

    /** A group order: a JSONObject holding the SPOrder as "order" and its team's SPTeamFounder as "teamFounder". */
    public static void getGroupOrderDetail(String orderId, final SPSuccessListener successListener, final SPFailureListener failureListener) {
        // With no model class, the raw result arrives here and is rebuilt into two models before
        // the caller sees it.
        SPMobileHttpRequest.post("api/order/group_detail", params("order_id", orderId), null, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                JSONObject result = (JSONObject) response;
                JSONObject detail = new JSONObject();
                try {
                    detail.put("order", SPMobileHttpRequest.toModel(result.getJSONObject("order"), SPOrder.class));
                    // "team_found" is optional, and without it "teamFounder" is left out, so
                    // callers must check for it. A JSON null under that key fails the whole
                    // answer.
                    if (result.has("team_found")) {
                        detail.put("teamFounder", SPMobileHttpRequest.toModel(result.getJSONObject("team_found"), SPTeamFounder.class));
                    }
                } catch (Exception e) {
                    // This calls onResponse directly, so a parse failure here never triggers the
                    // login redirect. A null result also ends here.
                    failureListener.onResponse("数据解析错误", -1);
                    return;
                }
                // The caller gets the server's msg with the rebuilt detail.
                successListener.onResponse(msg, detail);
            }
        }, failureListener);
    }
}
