package com.shop.Attendto.model.distribute;

import java.io.Serializable;

/**
 * One line of the user's money: a change of the balance (money signed, desc saying why), a
 * recharge (desc the way of paying; status 0 unpaid, 1 paid) or a withdrawal (desc the account
 * kind, fee its service fee; status 0 applied, 1 approved, 2 paid out, -1 refused); addTime in
 * epoch seconds.
 */
public class SPBalanceModel implements Serializable {
    /**
     * Signed text, such as "-20.00"; check the sign or parse it before adding lines up.
     */
    private String money;
    private String desc;
    private String fee;
    private int status;
    /**
     * Epoch seconds: 1700000000 is 1700000000000 in the milliseconds Date takes.
     */
    private long addTime;

    public String getMoney() {
        return money;
    }

    public String getDesc() {
        return desc;
    }

    public String getFee() {
        return fee;
    }

    public int getStatus() {
        return status;
    }

    public long getAddTime() {
        return addTime;
    }
}
