/*
 * Holds one browsing-history entry as plain data: the visit and good fields can only be read, and
 * a single flag, check, can be switched on and off while the user picks entries to delete.
 */
package com.shop.Attendto.model;

/**
 * One view of a good in the browsing history; check marks it chosen for deleting.
 */
public class SPBrowItem {
    private String visitId;
    private String goodsId;
    private String goodsName;
    private String shopPrice;
    private String goodsImg;
    private int categoryID;
    /**
     * Only this field has a setter; it starts false, the default of a Java boolean field.
     */
    private boolean check;

    public String getVisitId() {
        return visitId;
    }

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

    public int getCategoryID() {
        return categoryID;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
