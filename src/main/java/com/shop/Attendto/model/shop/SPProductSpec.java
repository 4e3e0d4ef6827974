package com.shop.Attendto.model.shop;

import java.io.Serializable;

/**
 * One spec a product can be chosen in, such as "白色" of the group "颜色".
 */
public class SPProductSpec implements Serializable {
    /**
     * The id used in price model keys, as SPShopUtils.getPriceModelKey joins them.
     */
    private String id;
    private String name;
    /**
     * Shown before the name, as group:name.
     */
    private String group;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }
}
