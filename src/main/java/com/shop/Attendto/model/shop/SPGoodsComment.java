package com.shop.Attendto.model.shop;

import java.io.Serializable;

/**
 * A buyer's comment on a good: goodsRank from 1 to 5 stars, addTime in epoch seconds.
 */
public class SPGoodsComment implements Serializable {
    private String nickname;
    private String content;
    private int goodsRank;
    /**
     * Text; parse it to a long before SPUtils.convertFullTimeFromPhpTime.
     */
    private String addTime;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public int getGoodsRank() {
        return goodsRank;
    }

    public String getAddTime() {
        return addTime;
    }
}
