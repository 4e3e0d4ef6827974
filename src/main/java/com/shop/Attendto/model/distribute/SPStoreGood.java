package com.shop.Attendto.model.distribute;

import java.io.Serializable;

/**
 * A good of a micro shop as buyers see it: its picture, name, price and how many were sold.
 */
public class SPStoreGood implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsImg;
    /**
     * Price and sales count are text; parse them before sorting or summing, since text order puts
     * "10" before "9".
     */
    private String goodsPrice;
    private String salesSum;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getSalesSum() {
        return salesSum;
    }
}
