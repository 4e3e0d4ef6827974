package com.shop.Attendto.http.home;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPMobileHttpRequest;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.model.SPAutoBlock;
import com.shop.Attendto.model.SPDiscount;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.SPStore;

/**
 * The shop server's calls for the home screens.
 */
public class SPHomeRequest {

    /** One page (from 1) of the recommended goods: an ArrayList of SPProduct. */
    public static void getRecommendGoods(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        // Pages count from 1.
        params.put("p", page);
        SPMobileHttpRequest.post("api/goods/recommend", params, SPProduct.class, successListener, failureListener);
    }

    /** The blocks of the page of blocks params "id" names: an ArrayList of SPAutoBlock. */
    public static void getBlockPageData(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // params are passed on as given and may be null.
        SPMobileHttpRequest.post("api/index/block_page", params, SPAutoBlock.class, successListener, failureListener);
    }

    /**
     * The stores within params "search_radius" km of the place "lng", "lat" (in "province"),
     * nearest first: an ArrayList of SPStore.
     */
    public static void getShopList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/index/shop_list", params, SPStore.class, successListener, failureListener);
    }

    /** The place at a longitude and latitude: a JSONObject with "province" and "address". */
    public static void getLocationAddress(double longitude, double latitude, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        // Coordinates are sent as the full text of the double, for example "113.264385".
        params.put("lng", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        // There is no model class, so the listener gets the JSONObject itself.
        SPMobileHttpRequest.post("api/index/reverse_geocode", params, null, successListener, failureListener);
    }

    /** One page (from 1) of the price promotions running now: an ArrayList of SPDiscount. */
    public static void getDisCountList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        SPMobileHttpRequest.post("api/promotion/discount_list", params, SPDiscount.class, successListener, failureListener);
    }
}
