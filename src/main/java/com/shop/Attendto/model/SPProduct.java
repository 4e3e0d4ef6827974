package com.shop.Attendto.model;

import java.io.Serializable;

/**
 * A product as the shop server lists it.
 */
public class SPProduct implements Serializable {
    private String goodsId;
    private String goodsName;
    private String shopPrice;
    private String goodsImg;
    private String allSalsum;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getAllSalsum() {
        return allSalsum;
    }
}
