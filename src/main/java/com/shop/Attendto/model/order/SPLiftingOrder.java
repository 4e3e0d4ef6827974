package com.shop.Attendto.model.order;

import java.io.Serializable;

/**
 * The pick-up state of a self-pickup order: isWriteOff "1" once the goods were taken.
 */
public class SPLiftingOrder implements Serializable {
    private String isWriteOff;
    private String takeTime;

    /**
     * A text flag: "1".equals(...) also returns false when it is null.
     */
    public String getIsWriteOff() {
        return isWriteOff;
    }

    public String getTakeTime() {
        return takeTime;
    }
}
