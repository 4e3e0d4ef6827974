package com.shop.Attendto.model;

/**
 * A price promotion (优惠活动) running now: its title, what it takes off, its picture and its end
 * (epoch seconds).
 */
public class SPDiscount {
    private String promId;
    private String title;
    private String description;
    private String promImg;
    private long endTime;

    public String getPromId() {
        return promId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPromImg() {
        return promImg;
    }

    /**
     * Epoch seconds, not milliseconds: 1700000000 becomes 1700000000000 before it is used as a
     * Java time in milliseconds.
     */
    public long getEndTime() {
        return endTime;
    }
}
