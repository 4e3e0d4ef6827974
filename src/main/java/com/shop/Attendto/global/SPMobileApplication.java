package com.shop.Attendto.global;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.jpush.android.api.JPushInterface;

import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.model.person.SPUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app: holds the logged-in user, who is kept across starts, and the order being paid.
 */
public class SPMobileApplication extends Application {

    private static SPMobileApplication instance;

    /** Where the pay result screen goes back to: 1 an order detail, 3 an order list. */
    public int fellBack;
    public String orderId;

    private SPUser loginUser;
    private SPOrder payOrder;

    public static SPMobileApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until onCreate has run.
        instance = this;
        JPushInterface.init(this);
        String saved = preferences().getString("login_user", null);
        if (saved != null) {
            try {
                // The user is stored as Java-serialized bytes in Base64, so SPUser must be
                // Serializable. Stored data that no longer reads leaves the app logged out instead
                // of failing the start.
                loginUser = (SPUser) new ObjectInputStream(new ByteArrayInputStream(
                        Base64.decode(saved, Base64.DEFAULT))).readObject();
            } catch (Exception e) {
                loginUser = null;
            }
        }
    }

    private SharedPreferences preferences() {
        // The login user has its own preferences file, separate from SPSaveData's "sp_save_data".
        return getSharedPreferences("sp_login", MODE_PRIVATE);
    }

    public SPUser getLoginUser() {
        return loginUser;
    }

    /** Keeps the user for the next start too; null logs out. */
    public void setLoginUser(SPUser user) {
        loginUser = user;
        if (user == null) {
            preferences().edit().remove("login_user").apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(user);
            out.close();
            preferences().edit().putString("login_user", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            // If writing fails, the older stored user is removed so the next start does not bring
            // back a previous login.
            preferences().edit().remove("login_user").apply();
        }
    }

    public boolean isLogined() {
        return loginUser != null;
    }

    public void setPayOrder(SPOrder order) {
        payOrder = order;
    }

    /** The order last handed to WeChat or UnionPay to pay. */
    public SPOrder getPayOrder() {
        return payOrder;
    }
}
