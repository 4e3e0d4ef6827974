package com.shop.Attendto.model;

/**
 * A goods category; a top category has parent id 0.
 */
public class SPCategory {
    /**
     * A long, so it reads 0 when the source leaves it out.
     */
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
