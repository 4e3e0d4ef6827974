/*
 * Carries one good of an order to the comment screen as a Serializable value, with getters and
 * setters for its ids and name. promType and lifting can only be set, since this class has no
 * getter for either.
 */
package com.shop.Attendto.model;

import java.io.Serializable;

/**
 * The good of an order to comment on, handed to the comment screen.
 */
public class SPCommentData implements Serializable {
    /**
     * The good's row in its order, kept apart from goodsId, the good itself.
     */
    private String recId;
    private String goodsId;
    private String orderId;
    private String goodsName;
    private int promType;
    private boolean lifting;

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPromType(int promType) {
        this.promType = promType;
    }

    /**
     * Starts false until set, and serialization keeps it when the object is passed on.
     */
    public void setLifting(boolean lifting) {
        this.lifting = lifting;
    }
}
