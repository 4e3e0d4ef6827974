package com.shop.Attendto.model.order;

import java.io.Serializable;

/**
 * The presale part of an order: isFinished "2" or "3" once the deposit stage is over; payEndTime
 * in epoch seconds.
 */
public class SPPreSell implements Serializable {
    /**
     * Text compared against "2" and "3"; any other value, null included, means the deposit stage
     * is not over.
     */
    private String isFinished;
    /**
     * Epoch seconds as text; parse it before comparing it with the current time.
     */
    private String payEndTime;
    private String depositPrice;
    private String deliveryTimeDesc;

    public String getIsFinished() {
        return isFinished;
    }

    public String getPayEndTime() {
        return payEndTime;
    }

    public String getDepositPrice() {
        return depositPrice;
    }

    public String getDeliveryTimeDesc() {
        return deliveryTimeDesc;
    }
}
