/*
 * Holds the fields of one WeChat payment request as read-only text; they go to WeChat unchanged,
 * since the server's sign covers them.
 */
package com.shop.Attendto.model.shop;

/**
 * What the app hands WeChat to pay an order, as the shop server signed it.
 */
public class WxPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Named packageValue because package is a reserved word in Java; it holds WeChat's package
     * parameter.
     */
    private String packageValue;
    private String sign;
    private String extData;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getExtData() {
        return extData;
    }
}
