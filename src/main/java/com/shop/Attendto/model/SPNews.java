package com.shop.Attendto.model;

/**
 * A news article of a home page's news block; link is its web page.
 */
public class SPNews {
    private String articleId;
    private String title;
    private String addTime;
    private String link;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    /** The day it was published, such as "2024-05-01". */
    public String getAddTime() {
        // In this year-month-day form, text order is the same as date order.
        return addTime;
    }

    public String getLink() {
        return link;
    }
}
