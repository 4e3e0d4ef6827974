package com.shop.Attendto.model.shop;

import com.shop.Attendto.model.SPProduct;

import java.io.Serializable;
import java.util.List;

/**
 * A group-buy deal (拼团): a good sold at teamPrice once needer people are in a team. In the list
 * it is a summary; in detail it also holds the good (its specs carrying their group prices), the
 * share text and the teams open to join.
 */
public class SPFightGroupsGood implements Serializable {
    private String teamId;
    private String goodsId;
    private String itemId;
    private String goodsName;
    private String goodsImg;
    /**
     * Both prices are text; the saving is shopPrice - teamPrice once parsed, e.g. 99.00 - 79.00 =
     * 20.00.
     */
    private String teamPrice;
    private String shopPrice;
    /**
     * The team size of the deal; each team below also carries its own needer and join.
     */
    private int needer;
    private int collect;
    private String shareTitle;
    private String shareImg;
    private String shareDesc;
    /**
     * Filled in detail only, so code for the list summary cannot rely on it.
     */
    private SPProduct product;
    /**
     * Each team has needer - join places left, e.g. 3 - 1 = 2.
     */
    private List<SPTeamFounder> teamFounds;

    public String getTeamId() {
        return teamId;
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

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getTeamPrice() {
        return teamPrice;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public int getNeeder() {
        return needer;
    }

    public int getCollect() {
        return collect;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public SPProduct getProduct() {
        return product;
    }

    public List<SPTeamFounder> getTeamFounds() {
        return teamFounds;
    }
}
