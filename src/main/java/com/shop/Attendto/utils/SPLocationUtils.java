/*
 * Finds a location and hands it to the server's reverse lookup; only when that lookup answers are
 * the place name, province and coordinates written under the four keys. saveLocation first tries
 * each enabled provider's last known fix and stops at the first one found; with none, it asks
 * every enabled provider for a single new fix. A failed lookup writes nothing and keeps whatever
 * was saved before.
 */
package com.shop.Attendto.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.shop.Attendto.global.SPSaveData;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.home.SPHomeRequest;

import org.json.JSONObject;

/**
 * Saves where the phone is, from Android's location service, with the place's name the shop
 * server's reverse lookup gives: the SPSaveData keys below, which the nearby stores block reads.
 */
public class SPLocationUtils {

    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_PROVINCE = "province";
    /** The place's name, shown over the nearby stores. */
    public static final String KEY_LOCATION = "location_key";

    /**
     * hasPermission returns true if either is granted, so coarse location alone is enough.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Saves the last known location, or the next one when none is known; nothing without the permission. */
    public static void saveLocation(final Context context) {
        if (!hasPermission(context)) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers; with none enabled, both loops do
        // nothing and no value is saved.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                save(context, location);
                return;
            }
        }
        // Each provider that answers calls save, so with two providers the lookup can run twice
        // and the later answer's values overwrite the earlier ones.
        for (String provider : manager.getProviders(true)) {
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    save(context, location);
                }
            }, Looper.getMainLooper());
        }
    }

    public static boolean hasPermission(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private static void save(final Context context, final Location location) {
        SPHomeRequest.getLocationAddress(location.getLongitude(), location.getLatitude(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // optString never returns null, so a missing key saves a blank rather than
                // throwing.
                JSONObject place = (JSONObject) response;
                SPSaveData.putValue(context, KEY_LOCATION, place.optString("address"));
                SPSaveData.putValue(context, KEY_PROVINCE, place.optString("province"));
                SPSaveData.putValue(context, KEY_LONGITUDE, String.valueOf(location.getLongitude()));
                SPSaveData.putValue(context, KEY_LATITUDE, String.valueOf(location.getLatitude()));
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
            }
        });
    }
}
