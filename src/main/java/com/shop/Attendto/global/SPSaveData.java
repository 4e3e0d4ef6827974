/*
 * Static helpers read and write single string and int values in the private preferences file
 * "sp_save_data". Writes use apply, so later reads in the process see them at once while the disk
 * write finishes in the background.
 */
package com.shop.Attendto.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept between starts, in the app's SharedPreferences.
 */
public class SPSaveData {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("sp_save_data", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A key that was never stored gives null.
        return preferences(context).getString(key, null);
    }

    public static void putValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Gives defValue when the key is absent.
     */
    public static int getInteger(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }
}
