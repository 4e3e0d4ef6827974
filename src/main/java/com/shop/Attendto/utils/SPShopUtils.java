package com.shop.Attendto.utils;

import android.text.TextUtils;

import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.SPSpecPriceModel;
import com.shop.Attendto.model.shop.SPProductSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for goods and their specs.
 */
public class SPShopUtils {

    /** The price model key of the chosen spec ids: in ascending order, joined by "_". */
    public static String getPriceModelKey(Collection<String> specIds) {
        List<String> ids = new ArrayList<>(specIds);
        // Sorted as numbers, not text, so {"10", "9"} gives "9_10"; an id that is not a number
        // throws NumberFormatException.
        Collections.sort(ids, (a, b) -> Long.valueOf(a).compareTo(Long.valueOf(b)));
        return TextUtils.join("_", ids);
    }

    /**
     * The spec ids that make the item itemId, each under its group (groupOfSpec names the group of
     * each spec id); null when no price model sells that item.
     */
    public static Map<String, String> getSelectSpecMapByItemId(int itemId, Map<String, SPSpecPriceModel> specPriceMap,
                                                               Map<String, String> groupOfSpec) {
        if (specPriceMap == null) {
            return null;
        }
        // If two models share the item, which is found first depends on the map's order.
        for (SPSpecPriceModel model : specPriceMap.values()) {
            if (String.valueOf(itemId).equals(model.getItemId())) {
                Map<String, String> selected = new HashMap<>();
                // A model's key has the joined form getPriceModelKey builds; this splits it back
                // into ids.
                for (String specId : model.getKey().split("_")) {
                    // An id missing from groupOfSpec goes under the null key; two ids of one group
                    // keep only the later.
                    selected.put(groupOfSpec.get(specId), specId);
                }
                return selected;
            }
        }
        return null;
    }

    /** The group-buy price of the specs of key; empty when the deal leaves them out. */
    public static String getGroupPrice(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = model(key, specPriceMap);
        return model == null || model.getGroupPrice() == null ? "" : model.getGroupPrice();
    }

    /** The picture of the specs of key; empty when they have none of their own. */
    public static String getSpecImg(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = model(key, specPriceMap);
        return model == null || model.getSpecImg() == null ? "" : model.getSpecImg();
    }

    /** The stock of the specs of key; 0 when nothing sells them. */
    public static int getShopStoreCount(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = model(key, specPriceMap);
        return model == null ? 0 : model.getStoreCount();
    }

    /** The item the specs of key are sold as; 0 when nothing sells them. */
    public static int getItemId(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = model(key, specPriceMap);
        // parseInt throws on an item id that is null or not a number.
        return model == null ? 0 : Integer.parseInt(model.getItemId());
    }

    /** The specs of key by name, such as "颜色:白色 尺码:M". */
    public static String getSpecName(String key, Map<String, List<SPProductSpec>> specGroupMap) {
        // A null map gives an empty string.
        List<String> names = new ArrayList<>();
        if (specGroupMap != null) {
            // Names follow the order of ids in key; an id matching no spec is left out, one
            // matching several gives one name for each.
            for (String specId : key.split("_")) {
                for (List<SPProductSpec> specs : specGroupMap.values()) {
                    for (SPProductSpec spec : specs) {
                        if (spec.getId().equals(specId)) {
                            names.add(spec.getGroup() + ":" + spec.getName());
                        }
                    }
                }
            }
        }
        return TextUtils.join(" ", names);
    }

    private static SPSpecPriceModel model(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        // A null map is treated like an unknown key.
        return specPriceMap == null ? null : specPriceMap.get(key);
    }

    /** Goods on one page of the recommended goods banner. */
    public static final int RECOMMEND_PAGE_SIZE = 3;

    /** The goods in pages of RECOMMEND_PAGE_SIZE, the last one maybe shorter; none gives no page. */
    public static List<List<SPProduct>> handleRecommendGoods(List<SPProduct> goods) {
        List<List<SPProduct>> pages = new ArrayList<>();
        if (goods == null) {
            return pages;
        }
        // 7 goods give pages of 3, 3 and 1.
        for (int i = 0; i < goods.size(); i += RECOMMEND_PAGE_SIZE) {
            // Copied out of subList, so a page neither changes with goods nor throws when goods is
            // changed later.
            pages.add(new ArrayList<>(goods.subList(i, Math.min(i + RECOMMEND_PAGE_SIZE, goods.size()))));
        }
        return pages;
    }
}
