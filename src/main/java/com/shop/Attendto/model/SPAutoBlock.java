package com.shop.Attendto.model;

import com.shop.Attendto.model.shop.SPFightGroupsGood;
import com.shop.Attendto.model.shop.SPFlashSale;

import java.util.List;

/**
 * One block of a page of blocks (a home page) as the server builds it; which fields are set
 * depends on its blockType.
 */
public class SPAutoBlock implements Comparable<SPAutoBlock> {
    private String blockType;
    private int order;
    private int spacing;
    private int heightStyle;
    private int shapeType;
    private int nameShow;
    private int showType;
    private int windowStyle;
    private int activityType;
    private int tabType;
    private int searchStyle;
    private int articleType;
    private int urlType;
    private String appUrl;
    private String pic;
    private String rollTime;
    private String textBgColor;
    private String textAlign;
    private String textFontColor;
    private String textFont;
    private String txtTitle;
    private String msgBgColor;
    private String msgFontColor;
    private String noticePic;
    private String couponStyle;
    private String newTitle;
    private String title;
    private String content;
    private String bgColor;
    private String topTitle;
    private String searchRadius;
    private String videoUrl;
    private String videoImg;
    private String tabTitle;
    private String startTimeFormat;
    private long serverTime;
    private long endTime;
    /**
     * Any field its blockType does not use keeps the Java default: null for these lists and
     * strings, 0 for the ints. Check a list for null before iterating it.
     */
    private List<SPAutoNav> autoNavList;
    private List<SPNews> newsList;
    private List<SPProduct> products;
    private List<SPFlashSale> flashSales;
    private List<SPFightGroupsGood> teamGoodList;

    /** What the block is: "0" poster ... "18" nearby stores (SPCustomActivity.refreshAutoView). */
    public String getBlockType() {
        return blockType;
    }

    /** Where the block stands on its page: blocks are shown by ascending order. */
    public int getOrder() {
        return order;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getHeightStyle() {
        return heightStyle;
    }

    public int getShapeType() {
        return shapeType;
    }

    public int getNameShow() {
        return nameShow;
    }

    public int getShowType() {
        return showType;
    }

    public int getWindowStyle() {
        return windowStyle;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getTabType() {
        return tabType;
    }

    public int getSearchStyle() {
        return searchStyle;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getPic() {
        return pic;
    }

    /** A banner's time per page: seconds with a unit, such as "3s". */
    public String getRollTime() {
        // Strip the trailing unit before Integer.parseInt, which throws NumberFormatException on
        // "3s".
        return rollTime;
    }

    public String getTextBgColor() {
        return textBgColor;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public String getTextFontColor() {
        return textFontColor;
    }

    /** A font size in sp, as text. */
    public String getTextFont() {
        // Needs Float.parseFloat before it can serve as a text size.
        return textFont;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public String getMsgBgColor() {
        return msgBgColor;
    }

    public String getMsgFontColor() {
        return msgFontColor;
    }

    public String getNoticePic() {
        return noticePic;
    }

    public String getCouponStyle() {
        return couponStyle;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getTopTitle() {
        return topTitle;
    }

    /** How far, in km, nearby stores are looked for. */
    public String getSearchRadius() {
        return searchRadius;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    /** The hour the current flash sale started. */
    public String getStartTimeFormat() {
        return startTimeFormat;
    }

    /** The server's time when it answered, in seconds. */
    public long getServerTime() {
        // Since endTime and serverTime are both in server seconds, endTime - serverTime gives the
        // time left without trusting the device clock. For example, endTime 5400 and serverTime
        // 3600 leave 1800 s, or 30 minutes.
        return serverTime;
    }

    /** When the block's flash sale ends, in seconds. */
    public long getEndTime() {
        return endTime;
    }

    public List<SPAutoNav> getAutoNavList() {
        return autoNavList;
    }

    public List<SPNews> getNewsList() {
        return newsList;
    }

    public List<SPProduct> getProducts() {
        return products;
    }

    /** The goods of the flash sale running now. */
    public List<SPFlashSale> getFlashSales() {
        return flashSales;
    }

    /** The goods of the group-buy deals of an activity block. */
    public List<SPFightGroupsGood> getTeamGoodList() {
        return teamGoodList;
    }

    @Override
    public int compareTo(SPAutoBlock other) {
        // Integer.compare is used rather than order - other.order, which overflows for far-apart
        // values such as Integer.MIN_VALUE and 1. Blocks with equal order compare as 0: a stable
        // sort like Collections.sort keeps them in the server's order, but a TreeSet would keep
        // only one of them.
        return Integer.compare(order, other.order);
    }
}
