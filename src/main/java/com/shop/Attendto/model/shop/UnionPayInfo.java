package com.shop.Attendto.model.shop;

/**
 * A UnionPay payment as the shop server made it: the trade number to pay and the signature a
 * paid answer comes back with.
 */
public class UnionPayInfo {
    /**
     * The trade number the UnionPay SDK starts a payment with.
     */
    private String tn;
    private String signature;

    public String getTn() {
        return tn;
    }

    public String getSignature() {
        return signature;
    }
}
