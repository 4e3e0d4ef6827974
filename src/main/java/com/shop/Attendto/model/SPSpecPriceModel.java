package com.shop.Attendto.model;

import java.io.Serializable;

/**
 * The price and stock of one spec combination of a product: key is its spec ids in ascending
 * order joined by "_", itemId the item it is sold as; in a group-buy deal, groupPrice is its price
 * there (none when the deal leaves it out) and specImg its own picture, if it has one.
 */
public class SPSpecPriceModel implements Serializable {
    /**
     * Spec ids 12 and 7 give key "7_12": the ids sort as numbers, since sorting them as text would
     * give "12_7".
     */
    private String key;
    private String itemId;
    private String price;
    private int storeCount;
    private String specName;
    private String groupPrice;
    private String specImg;

    public String getKey() {
        return key;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPrice() {
        return price;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public String getSpecName() {
        return specName;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getSpecImg() {
        return specImg;
    }

    /**
     * The only setter, so specName can be changed after loading.
     */
    public void setSpecName(String specName) {
        this.specName = specName;
    }
}
