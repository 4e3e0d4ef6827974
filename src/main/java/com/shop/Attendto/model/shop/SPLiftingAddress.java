package com.shop.Attendto.model.shop;

import java.io.Serializable;

/**
 * A store where an order can be picked up; select is 1 on the chosen one.
 */
public class SPLiftingAddress implements Serializable {
    private int shopId;
    private String shopName;
    private String shopAddress;
    private String shopPhone;
    /**
     * An int, not a boolean: 1 marks the chosen store, and setSelect moves that mark when the user
     * picks another.
     */
    private int select;

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
