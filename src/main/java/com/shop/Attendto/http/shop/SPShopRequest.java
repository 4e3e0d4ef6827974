package com.shop.Attendto.http.shop;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPMobileHttpRequest;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.model.SPBrowseProduct;
import com.shop.Attendto.model.SPCategory;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.distribute.SPStoreGood;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.model.shop.SPBarGain;
import com.shop.Attendto.model.shop.SPBrand;
import com.shop.Attendto.model.shop.SPFlashSale;
import com.shop.Attendto.model.shop.SPFightGroupsGood;
import com.shop.Attendto.model.shop.SPGoodsComment;
import com.shop.Attendto.model.shop.SPLiftingAddress;
import com.shop.Attendto.model.shop.SPTeamFounder;
import com.shop.Attendto.model.shop.UnionPayInfo;
import com.shop.Attendto.model.shop.WxPayInfo;

/**
 * The shop server's calls about goods, the cart, the browsing history, orders, paying, promotions
 * and group buys.
 */
public class SPShopRequest {

    /**
     * Starts a one-key request; callers add any other keys to the returned object.
     */
    private static RequestParams params(String key, Object value) {
        RequestParams params = new RequestParams();
        params.put(key, value);
        return params;
    }

    /** One good in detail (SPProduct); a logged-in user's view goes into the history. */
    public static void getProductDetail(String goodsId, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/goods/info", params("goods_id", goodsId), SPProduct.class, successListener, failureListener);
    }

    /** A page of goods: params may hold q (a keyword), cat_id, brand_id and p (the page, from 1). */
    public static void getProductList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/goods/list", params, SPProduct.class, successListener, failureListener);
    }

    /** The categories under parentId (0: the top ones). */
    public static void getCategoryList(long parentId, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/goods/category_list", params("parent_id", parentId), SPCategory.class, successListener, failureListener);
    }

    public static void getBrandList(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/goods/brand_list", null, SPBrand.class, successListener, failureListener);
    }

    /** The keywords most searched: an ArrayList of String. */
    public static void getHotKeywords(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/goods/hot_keywords", null, String.class, successListener, failureListener);
    }

    /**
     * Puts goodsNum of a good in the cart, itemId naming its spec ("0" for none); with
     * combinationIds (goods ids joined by ",") they go in together as one collocation.
     */
    public static void addCart(String goodsId, String itemId, int goodsNum, String combinationIds,
                               SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = params("goods_id", goodsId);
        params.put("item_id", itemId);
        params.put("goods_num", goodsNum);
        // A null combinationIds adds no key, so the good goes in alone rather than as a
        // collocation.
        params.put("combination_ids", combinationIds);
        SPMobileHttpRequest.post("api/cart/add", params, null, successListener, failureListener);
    }

    /** The cart's rows: an ArrayList of SPProduct; a collocation's goods are its collocateGoods. */
    public static void getCartList(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/cart/list", null, SPProduct.class, successListener, failureListener);
    }

    public static void changeCartNum(String cartId, int goodsNum, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = params("cart_id", cartId);
        params.put("goods_num", goodsNum);
        SPMobileHttpRequest.post("api/cart/change_num", params, null, successListener, failureListener);
    }

    /** Marks a cart row chosen (1) or not (0) for checking out. */
    public static void selectCart(String cartId, int select, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = params("cart_id", cartId);
        params.put("select", select);
        SPMobileHttpRequest.post("api/cart/select", params, null, successListener, failureListener);
    }

    public static void deleteCart(String cartId, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/cart/delete", params("cart_id", cartId), null, successListener, failureListener);
    }

    /** Takes one good out of a collocation in the cart. */
    public static void deleteCollocate(String cartId, String goodsId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = params("cart_id", cartId);
        params.put("goods_id", goodsId);
        SPMobileHttpRequest.post("api/cart/delete_collocate", params, null, successListener, failureListener);
    }

    /** The goods the user viewed: an ArrayList of SPBrowseProduct, one a day, newest first. */
    public static void getBrowsingHistory(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/user/visit_list", null, SPBrowseProduct.class, successListener, failureListener);
    }

    /** Deletes views from the history: their visit ids joined by ",". */
    public static void deleteBrowsingHistory(String visitIds, SPSuccessListener successListener, SPFailureListener failureListener) {
        // For example "3,7,9" deletes three views; a single id needs no comma.
        SPMobileHttpRequest.post("api/user/visit_delete", params("visit_ids", visitIds), null, successListener, failureListener);
    }

    /**
     * The money of an order of these choices, not yet made (an SPOrder): goods_id, item_id and
     * goods_num for buy now (else the chosen cart rows), address_id or shop_id with consignee and
     * mobile, mobile for a virtual order, coupon_id, pay_points and user_money ("1" to use them).
     */
    public static void getOrderPrice(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // submitOrder takes these same keys plus its own, so both calls price the same choices
        // when one params object is built for both.
        SPMobileHttpRequest.post("api/order/price", params, SPOrder.class, successListener, failureListener);
    }

    /** Makes the order: the params of getOrderPrice and user_note, invoice_title, taxpayer. */
    public static void submitOrder(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/order/add", params, SPOrder.class, successListener, failureListener);
    }

    /** The stores an order can be picked up at: an ArrayList of SPLiftingAddress. */
    public static void getPickupPoints(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/order/pickup_points", null, SPLiftingAddress.class, successListener, failureListener);
    }

    /** The signed Alipay order string of the order or top-up whose order_sn params hold. */
    public static void getAlipayOrderSignInfo(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // The Alipay, WeChat and UnionPay calls all find the payment by order_sn alone, so one
        // params object serves whichever method the user picks.
        SPMobileHttpRequest.post("api/payment/alipay_sign", params, null, successListener, failureListener);
    }

    /** What WeChat needs to pay the order or top-up whose order_sn params hold. */
    public static void getWxPayInfo(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/payment/weixin_info", params, WxPayInfo.class, successListener, failureListener);
    }

    /** What UnionPay needs to pay the order or top-up whose order_sn params hold. */
    public static void getUnionPayInfo(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/payment/unionpay_info", params, UnionPayInfo.class, successListener, failureListener);
    }

    /** Pays the order (params order_id) on delivery. */
    public static void getPayArrival(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // Unlike the other payment calls, this one names the order by order_id, not order_sn.
        SPMobileHttpRequest.post("api/payment/pay_arrival", params, null, successListener, failureListener);
    }

    /** Pays the order from the balance; the pay password goes as typed, the server hashes it. */
    public static void balancePay(String orderSn, String payPwd, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = params("order_sn", orderSn);
        // Hashing the password before sending it would make it fail the server's check, since the
        // server hashes it itself.
        params.put("paypwd", payPwd);
        SPMobileHttpRequest.post("api/payment/balance_pay", params, null, successListener, failureListener);
    }

    /** The goods the user distributes in the micro shop: an ArrayList of SPProduct. */
    public static void getDistributeList(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/distribut/goods_list", null, SPProduct.class, successListener, failureListener);
    }

    /** Takes the goods goods_ids (a List of goods ids) out of the micro shop. */
    public static void deleteDistributeGoods(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // goods_ids goes as one List value, not as ids joined by "," as visit_ids does in
        // deleteBrowsingHistory.
        SPMobileHttpRequest.post("api/distribut/delete_goods", params, null, successListener, failureListener);
    }

    /** The goods of the user's micro shop as buyers see them: an ArrayList of SPStoreGood. */
    public static void getStoreGoods(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/distribut/store_goods", null, SPStoreGood.class, successListener, failureListener);
    }

    /**
     * Every paged list here sends its page as p. getGoodsCommentList, getFightGroupList and
     * getGroupGoodsList set the same key directly.
     */
    private static RequestParams page(int page) {
        return params("p", page);
    }

    /** A page of the bargains running now: an ArrayList of SPBarGain; type 0 recommended, 2 top quality, 3 hot selling. */
    public static void getBarGainShopList(int type, int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = page(page);
        params.put("type", type);
        SPMobileHttpRequest.post("api/promotion/bargain_list", params, SPBarGain.class, successListener, failureListener);
    }

    /** A page of the user's bargains: an ArrayList of SPBarGain; type 0 all, else those of status type - 1. */
    public static void getBarGainOrderList(int type, int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = page(page);
        // For example, type 1 asks for bargains of status 0 and type 3 for status 2.
        params.put("type", type);
        SPMobileHttpRequest.post("api/promotion/my_bargain_list", params, SPBarGain.class, successListener, failureListener);
    }

    /** One bargain in detail (SPBarGain), with its helpers. */
    public static void getBargainDetail(int bargainFirstId, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/promotion/bargain_detail", params("bargain_first_id", bargainFirstId), SPBarGain.class, successListener, failureListener);
    }

    /** Cuts the bargain once for the user: the answer is the amount cut (a String). */
    public static void helpBargain(int bargainFirstId, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/promotion/bargain_cut", params("bargain_first_id", bargainFirstId), null, successListener, failureListener);
    }

    /** The flash sales' goods by their start: an ArrayList of SPFlashSale. */
    public static void getFlashSaleList(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/promotion/flash_sale_list", null, SPFlashSale.class, successListener, failureListener);
    }

    /**
     * A page of the goods of a running price promotion (of all of them when promId is null), their
     * shopPrice the promotion's: an ArrayList of SPProduct.
     */
    public static void getPromGoodsList(String promId, int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = page(page);
        // A null promId adds no prom_id key; that is how the goods of all running promotions are
        // asked for.
        params.put("prom_id", promId);
        SPMobileHttpRequest.post("api/promotion/prom_goods", params, SPProduct.class, successListener, failureListener);
    }

    /** A page of the points mall: an ArrayList of SPProduct with their exchangeIntegral. */
    public static void getIntegralGoodsList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/goods/integral_list", page(page), SPProduct.class, successListener, failureListener);
    }

    /** A page of a good's comments: an ArrayList of SPGoodsComment, newest first. */
    public static void getGoodsCommentList(String goodsId, int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = params("goods_id", goodsId);
        params.put("p", page);
        SPMobileHttpRequest.post("api/goods/comment_list", params, SPGoodsComment.class, successListener, failureListener);
    }

    /** A page of the group-buy deals: an ArrayList of SPFightGroupsGood. */
    public static void getFightGroupList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/team/list", params("p", page), SPFightGroupsGood.class, successListener, failureListener);
    }

    /**
     * The deal of params' team_id in detail (SPFightGroupsGood): its good with the group price of
     * each spec, the share text and the teams open to join.
     */
    public static void getGroupProductInfo(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/team/info", params, SPFightGroupsGood.class, successListener, failureListener);
    }

    /** A team (SPTeamFounder) with its members. */
    public static void getTeamFound(String foundId, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/team/found", params("found_id", foundId), SPTeamFounder.class, successListener, failureListener);
    }

    /**
     * Makes a group order of params' goods_id, item_id and goods_num at the group price: with
     * found_id it joins that team, else it starts one. Answers the order's order_sn.
     */
    public static void addOrder(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // The order_sn answered here is what getGroupOrderPrice and submitGroupOrder then take in
        // their params.
        SPMobileHttpRequest.post("api/team/add_order", params, null, successListener, failureListener);
    }

    /** A page of the goods of the group-buy deals: an ArrayList of SPProduct. */
    public static void getGroupGoodsList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/team/goods_list", params("p", page), SPProduct.class, successListener, failureListener);
    }

    /**
     * My unpaid group order of params' order_sn priced (an SPOrder) for params' goods_num,
     * address_id, coupon_id, pay_points and user_money ("1" to use them).
     */
    public static void getGroupOrderPrice(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/team/order_price", params, SPOrder.class, successListener, failureListener);
    }

    /** Makes the group order as getGroupOrderPrice prices it, with user_note: the SPOrder to pay. */
    public static void submitGroupOrder(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/team/order_submit", params, SPOrder.class, successListener, failureListener);
    }
}
