package com.shop.Attendto.http.home;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPMobileHttpRequest;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.model.SPDiscount;
import com.shop.Attendto.model.SPProduct;

/**
 * The shop server's calls for the home screens.
 */
public class SPHomeRequest {

    /** One page (from 1) of the recommended goods: an ArrayList of SPProduct. */
    public static void getRecommendGoods(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        SPMobileHttpRequest.post("api/goods/recommend", params, SPProduct.class, successListener, failureListener);
    }

    /** One page (from 1) of the price promotions running now: an ArrayList of SPDiscount. */
    public static void getDisCountList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        SPMobileHttpRequest.post("api/promotion/discount_list", params, SPDiscount.class, successListener, failureListener);
    }
}
