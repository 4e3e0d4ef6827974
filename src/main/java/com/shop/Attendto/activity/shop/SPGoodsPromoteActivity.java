package com.shop.Attendto.activity.shop;

/**
 * The promoted goods (促销商品): the goods of every price promotion running now, at their
 * promotion's price.
 */
public class SPGoodsPromoteActivity extends SPDiscountShopListActivity {
}
