package com.shop.Attendto.model.shop;

import org.json.JSONObject;

import java.util.List;

/**
 * A bargain (砍价) as the shop server gives it. In the goods list: the good, its price and the
 * floor price it can be cut to (endPrice), the stock left, and the user's own bargain of it
 * (bargainFirst, cutId) while that is still to cut or buy. As the user's bargain: its id, the
 * price cut to so far (endPrice), the good's price (goodsPrice), its status ("0" cutting, "1" at
 * the floor price, "2" paid, "3" not paid, "4" failed), its order and the bargain's own row
 * (promotionBargains); in detail also who started it, the amount cut, the end and the helpers.
 * A helper is one too: nickname, headPic and cutMoney.
 */
public class SPBarGain {
    private String id;
    private String userId;
    private String cutId;
    private String goodsId;
    private String itemId;
    private String orderId;
    private String goodsName;
    private String originalImg;
    private String shopPrice;
    private String goodsPrice;
    /**
     * One field, two meanings by shape: in the goods list the floor price, in the user's bargain
     * the price cut to so far.
     */
    private String endPrice;
    private String remainNum;
    /**
     * Text, not a number: compare with "0" to "4" as strings.
     */
    private String status;
    private String orderStatus;
    /**
     * Left as raw JSON and read by key where it is used; nothing in this class parses it.
     */
    private JSONObject bargainFirst;
    /**
     * The same class nested, so most of its getters return what only the other shape fills.
     */
    private SPBarGain promotionBargains;
    private String nickname;
    private String headPic;
    private String cutMoney;
    /**
     * Both are in the server's clock, so endTime - serverTime gives what is left whatever the
     * phone's clock says, e.g. 1000 - 400 = 600.
     */
    private long endTime;
    private long serverTime;
    /**
     * A helper fills only nickname, headPic and cutMoney of this class.
     */
    private List<SPBarGain> helpList;

    public String getId() {
        return id;
    }

    /** Who started the user's bargain. */
    public String getUserId() {
        return userId;
    }

    public String getCutId() {
        return cutId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public String getRemainNum() {
        return remainNum;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public JSONObject getBargainFirst() {
        return bargainFirst;
    }

    public SPBarGain getPromotionBargains() {
        return promotionBargains;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getCutMoney() {
        return cutMoney;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public List<SPBarGain> getHelpList() {
        return helpList;
    }
}
