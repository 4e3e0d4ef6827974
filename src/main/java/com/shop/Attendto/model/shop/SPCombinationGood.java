/*
 * Carries one good of a bundle offer: price is its cost in the bundle, originalPrice its cost
 * alone, both as text, with a flag for whether the user picked it.
 */
package com.shop.Attendto.model.shop;

import java.io.Serializable;

/**
 * A good sold together with another at a lower price; check marks it chosen.
 */
public class SPCombinationGood implements Serializable {
    private String goodsId;
    private String goodsName;
    private String originalImg;
    private String price;
    private String originalPrice;
    private String num;
    /**
     * The only field with a setter; it is false unless the server's answer sets it, and flips as
     * goods are picked while the server's values stay untouched.
     */
    private boolean check;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getNum() {
        return num;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
