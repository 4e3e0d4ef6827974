package com.shop.Attendto.model.order;

import java.io.Serializable;

/**
 * A redemption code of a virtual order: state "0" unused, "1" used, "2" expired; inDate and useTime
 * in epoch seconds.
 */
public class SPVrOrder implements Serializable {
    private String code;
    private String state;
    /**
     * Epoch seconds as text: "1700000000" parses to 1700000000000 ms after multiplying by 1000.
     */
    private String inDate;
    private String useTime;

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getInDate() {
        return inDate;
    }

    public String getUseTime() {
        return useTime;
    }
}
