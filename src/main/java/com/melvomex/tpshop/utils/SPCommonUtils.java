/*
 * Converts dp to whole pixels for the context's screen density, rounding to nearest.
 */
package com.melvomex.tpshop.utils;

import android.content.Context;

public class SPCommonUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
