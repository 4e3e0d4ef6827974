package com.shop.Attendto.model.distribute;

import java.io.Serializable;

/**
 * An order bought through the user's shop and the commission it brings: status 0 paid, 1 awaiting
 * receipt, 2 received (in the settlement period), 3 settled, 4 invalid; addTime in epoch seconds.
 */
public class SPDistributeOrder implements Serializable {
    private String orderSn;
    private String buyerNickname;
    private String goodsName;
    private String orderAmount;
    private String money;
    /**
     * Only 3 is settled; 0 to 2 are earlier stages and 4 is invalid, so a total of settled money
     * counts only 3.
     */
    private int status;
    /**
     * Epoch seconds, so multiply by 1000 for a Java time in milliseconds.
     */
    private long addTime;

    public String getOrderSn() {
        return orderSn;
    }

    public String getBuyerNickname() {
        return buyerNickname;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public long getAddTime() {
        return addTime;
    }
}
