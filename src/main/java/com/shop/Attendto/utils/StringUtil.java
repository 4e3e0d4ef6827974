/*
 * Passes emptiness checks straight through to SPStringUtils.isEmpty, unchanged.
 */
package com.shop.Attendto.utils;

import com.melvomex.tpshop.utils.SPStringUtils;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return SPStringUtils.isEmpty(text);
    }
}
