package com.shop.Attendto.utils;

import android.text.TextUtils;

import com.shop.Attendto.model.SPProduct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Helpers for goods and their specs.
 */
public class SPShopUtils {

    /** The price model key of the chosen spec ids: in ascending order, joined by "_". */
    public static String getPriceModelKey(Collection<String> specIds) {
        List<String> ids = new ArrayList<>(specIds);
        Collections.sort(ids, (a, b) -> Long.valueOf(a).compareTo(Long.valueOf(b)));
        return TextUtils.join("_", ids);
    }

    /** Goods on one page of the recommended goods banner. */
    public static final int RECOMMEND_PAGE_SIZE = 3;

    /** The goods in pages of RECOMMEND_PAGE_SIZE, the last one maybe shorter; none gives no page. */
    public static List<List<SPProduct>> handleRecommendGoods(List<SPProduct> goods) {
        List<List<SPProduct>> pages = new ArrayList<>();
        if (goods == null) {
            return pages;
        }
        for (int i = 0; i < goods.size(); i += RECOMMEND_PAGE_SIZE) {
            pages.add(new ArrayList<>(goods.subList(i, Math.min(i + RECOMMEND_PAGE_SIZE, goods.size()))));
        }
        return pages;
    }
}
