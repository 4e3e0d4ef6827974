package com.shop.Attendto.entity;

import java.io.Serializable;

/**
 * How many comments a good has: in all, good (4 or 5 stars), middling (3) and bad (1 or 2).
 */
public class SPCommentTitleModel implements Serializable {
    /**
     * totalSum is kept as given, not added up from the other three. Nothing here checks that the
     * four agree.
     */
    private int totalSum;
    private int highSum;
    private int centerSum;
    private int lowSum;

    public int getTotalSum() {
        return totalSum;
    }

    public int getHighSum() {
        return highSum;
    }

    public int getCenterSum() {
        return centerSum;
    }

    public int getLowSum() {
        return lowSum;
    }
}
