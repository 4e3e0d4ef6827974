/*
 * Holds one delivery address as Serializable data. The id and the default flag can only be read,
 * while setters change the consignee, the mobile and the address in place.
 */
package com.shop.Attendto.model.person;

import java.io.Serializable;

/**
 * A delivery address of the user, as the server returns it; isDefault is "1" for the default one.
 */
public class SPConsigneeAddress implements Serializable {
    private String addressID;
    private String consignee;
    private String mobile;
    private String address;
    /**
     * Text, compared as "1"; with no setter here, it keeps the value the object was built with.
     */
    private String isDefault;

    public String getAddressID() {
        return addressID;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
