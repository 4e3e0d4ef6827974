package com.shop.Attendto.model.shop;

/**
 * One good of a flash sale (限时抢购): its sale price and the shop's, the number on sale and sold,
 * and the sale's start and end with the server's time, all epoch seconds.
 */
public class SPFlashSale {
    private String id;
    private String goodsId;
    private String itemId;
    private String goodsName;
    private String originalImg;
    private String price;
    private String shopPrice;
    /**
     * Left to buy is goodsNum - buyNum, e.g. 100 - 37 = 63; 0 or less means sold out.
     */
    private int goodsNum;
    private int buyNum;
    /**
     * Compare these with serverTime, not the phone's clock: before startTime the sale has not
     * begun, after endTime it is over.
     */
    private long startTime;
    private long endTime;
    private long serverTime;

    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getPrice() {
        return price;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getServerTime() {
        return serverTime;
    }
}
