package com.shop.Attendto.model.person;

import java.io.Serializable;

/**
 * A coupon of the user: money off an order whose goods cost at least condition, until
 * useEndTime (epoch seconds).
 */
public class SPCoupon implements Serializable {
    private String couponId;
    private String name;
    private String money;
    /**
     * Compare as numbers: text order puts "100" before "99.50", so it would let 99.50 of goods
     * pass a condition of "100".
     */
    private String condition;
    private String useEndTime;

    public String getCouponId() {
        return couponId;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getCondition() {
        return condition;
    }

    public String getUseEndTime() {
        return useEndTime;
    }
}
