package com.shop.Attendto.model;

import java.util.List;

/**
 * The goods the user viewed on one day.
 */
public class SPBrowseProduct {
    private String date;
    private List<SPBrowItem> visitList;

    public String getDate() {
        return date;
    }

    /**
     * The held list itself, not a copy; null when nothing filled it.
     */
    public List<SPBrowItem> getVisitList() {
        return visitList;
    }
}
