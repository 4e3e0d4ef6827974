package com.shop.Attendto.model;

import com.shop.Attendto.entity.SPCommentTitleModel;
import com.shop.Attendto.model.shop.SPCombinationGood;
import com.shop.Attendto.model.shop.SPProductSpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A product as the shop server gives it: in a list, in detail (images, specs with their price
 * models, combination goods) or as a cart row (cartId, number, chosen spec, the goods of a
 * collocation).
 */
public class SPProduct implements Serializable {
    /**
     * Prices and sales counts are text; parse them before any sum or comparison.
     */
    private String goodsId;
    private String goodsName;
    private String shopPrice;
    private String goodsImg;
    private String allSalsum;
    private int storeCount;
    private int isVirtual;
    private String favorableRate;
    private List<String> goodsImages;
    private List<SPProductSpec> specList;
    private List<SPSpecPriceModel> specPriceModels;
    private List<SPCombinationGood> combinationGoods;
    private String cartId;
    private String itemId;
    private int goodsNum;
    private String specKeyName;
    private String memberGoodsPrice;
    private String cutFee;
    /**
     * The only field with a setter, so it is the one value of a product changed after loading.
     */
    private int select;
    /**
     * Products nested in a product; serializing a cart row also writes these goods.
     */
    private List<SPProduct> collocateGoods;
    private String recId;
    private String returnId;
    private String goodsPrice;
    private String giveIntegral;
    private int isComment;
    private String orderId;
    private String orderSn;
    private String specKey;
    private String storeAddress;
    private String servicePhone;
    private int exchangeIntegral;
    private SPCommentTitleModel commentTitleModel;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getAllSalsum() {
        return allSalsum;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public String getFavorableRate() {
        return favorableRate;
    }

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    public List<SPProductSpec> getSpecList() {
        return specList;
    }

    public List<SPSpecPriceModel> getSpecPriceModels() {
        return specPriceModels;
    }

    public List<SPCombinationGood> getCombinationGoods() {
        return combinationGoods;
    }

    public String getCartId() {
        return cartId;
    }

    public String getItemId() {
        return itemId;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public String getSpecKeyName() {
        return specKeyName;
    }

    public String getMemberGoodsPrice() {
        return memberGoodsPrice;
    }

    public String getCutFee() {
        return cutFee;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public List<SPProduct> getCollocateGoods() {
        return collocateGoods;
    }

    public SPCommentTitleModel getCommentTitleModel() {
        return commentTitleModel;
    }

    /** The row of this good in an order. */
    public String getRecId() {
        return recId;
    }

    /** The after-sale request made for this row of an order, or null. */
    public String getReturnId() {
        return returnId;
    }

    /** The price of one as it was ordered. */
    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGiveIntegral() {
        return giveIntegral;
    }

    /** 1 once the good was commented on in its order. */
    public int getIsComment() {
        return isComment;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getSpecKey() {
        return specKey;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    /** The points one of this good takes in the points mall. */
    public int getExchangeIntegral() {
        return exchangeIntegral;
    }

    /** The specs by group name ("颜色" → its specs), in the order the server lists them. */
    public Map<String, List<SPProductSpec>> getSpecGroupMap() {
        // LinkedHashMap keeps each group at the place of its first spec in specList; a HashMap
        // would lose that order.
        Map<String, List<SPProductSpec>> groups = new LinkedHashMap<>();
        // No specs gives an empty map, never null, so callers can loop without a null check.
        if (specList != null) {
            for (SPProductSpec spec : specList) {
                // A group's list is made at its first spec, and later specs of that group are
                // added to it in list order. Example: red(颜色), S(尺码), blue(颜色) give 颜色 → [red,
                // blue], then 尺码 → [S].
                if (!groups.containsKey(spec.getGroup())) {
                    groups.put(spec.getGroup(), new ArrayList<SPProductSpec>());
                }
                // A null group becomes a key of its own, since LinkedHashMap allows one null key.
                groups.get(spec.getGroup()).add(spec);
            }
        }
        // A new map on each call: changing it does not change specList, but the spec objects
        // inside are the same ones.
        return groups;
    }
}
