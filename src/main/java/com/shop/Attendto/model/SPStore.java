/*
 * Read-only Serializable data for one store: its id, name, address and phone, its coordinates as
 * doubles and its distance as text.
 */
package com.shop.Attendto.model;

import java.io.Serializable;

/**
 * A store near the phone: where it is and, in km, how far.
 */
public class SPStore implements Serializable {
    private String storeId;
    private String storeName;
    private String address;
    private String phone;
    private double longitude;
    private double latitude;
    /**
     * Text, not a number: callers must parse it before they compare or sort stores by distance.
     */
    private String distance;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getDistance() {
        return distance;
    }
}
