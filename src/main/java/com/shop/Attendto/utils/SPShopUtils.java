package com.shop.Attendto.utils;

import android.text.TextUtils;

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
}
