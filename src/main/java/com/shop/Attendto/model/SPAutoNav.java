package com.shop.Attendto.model;

import java.util.List;

/**
 * One entry of a home page block: a banner page, a shortcut, an ad picture, a goods tab, a
 * coupon or a notice, with the link it opens (SPUtils.homeToPage).
 */
public class SPAutoNav {
    private String pic;
    private int urlType;
    private String appUrl;
    private String titleName;
    private String tabTitle;
    /**
     * The products of a goods tab block.
     */
    private List<SPProduct> products;
    private String noticeInfo;
    private String money;

    public String getPic() {
        return pic;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it change this entry; it
     * is null when nothing filled it.
     */
    public List<SPProduct> getProducts() {
        return products;
    }

    public String getNoticeInfo() {
        return noticeInfo;
    }

    /** A coupon's value. */
    public String getMoney() {
        return money;
    }
}
