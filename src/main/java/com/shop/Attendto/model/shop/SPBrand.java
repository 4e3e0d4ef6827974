package com.shop.Attendto.model.shop;

/**
 * A brand of the brand street.
 */
public class SPBrand {
    /**
     * A brand carries no name here, only its id and its logo.
     */
    private String brandId;
    private String logo;

    public String getBrandId() {
        return brandId;
    }

    public String getLogo() {
        return logo;
    }
}
