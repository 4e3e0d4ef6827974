package com.shop.Attendto.common;

/**
 * Settings the whole app reads.
 */
public class SPMobileConstants {

    /** Address of the shop server; a run or a test points it at the server it started. */
    public static String BASE_HOST = "http://localhost:8080/";

    /** Hashed with every password the app sends (SPUtils.md5WithAuthCode); the server uses the same. */
    public static final String SP_AUTH_CODE = "Attendto";

    /** The head picture last shown on the profile screen: a server URL or a local file path. */
    public static String KEY_HEAD_PIC = "";

    /** Ids the WeChat and QQ sign-in and sharing plugins are registered with. */
    public static final String pluginWeixinAppid = "wx_app_id";
    public static final String pluginWeixinSecret = "wx_app_secret";
    /**
     * Each id goes with the secret below it, and both must come from the same plugin registration.
     */
    public static final String pluginQQAppid = "qq_app_id";
    public static final String pluginQQSecret = "qq_app_secret";

    /** An order's promotion, sent as prom_type with prom_id naming it (the "prom_type" extra of the confirm screens). */
    public static final int PROM_FLASH_SALE = 1;
    /**
     * These numbers are sent as prom_type, so each must match the code the server reads for that
     * kind of promotion.
     */
    public static final int PROM_BARGAIN = 8;
    public static final int PROM_INTEGRAL = 10;
}
