package com.shop.Attendto.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.shop.Attendto.activity.common.SPCommonWebActivity;
import com.shop.Attendto.activity.common.SPCustomActivity;
import com.shop.Attendto.activity.person.user.SPCouponListActivity;
import com.shop.Attendto.activity.shop.Bargain.SPBargainCenterActivity;
import com.shop.Attendto.activity.shop.SPDiscountActivity;
import com.shop.Attendto.activity.shop.SPFightGroupsActivity;
import com.shop.Attendto.activity.shop.SPFlashSaleActivity;
import com.shop.Attendto.activity.shop.SPGoodsPromoteActivity;
import com.shop.Attendto.activity.shop.SPIntegralMallActivity;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.activity.shop.SPProductListActivity;
import com.shop.Attendto.common.SPMobileConstants;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers the screens share.
 */
public class SPUtils {

    /*
     * The link types of homeToPage: what a block's link opens, with what its appUrl holds. The
     * shop server's pages of blocks use these values.
     */
    /** Another page of blocks; appUrl is its id. */
    public static final int LINK_PAGE = 1;
    /** A product; appUrl is its goods id. */
    public static final int LINK_GOODS = 2;
    /** The goods of a category; appUrl is its id. */
    public static final int LINK_CATEGORY = 3;
    /** The goods of a brand; appUrl is its id. */
    public static final int LINK_BRAND = 4;
    /** The goods found by a search; appUrl is the keyword. */
    public static final int LINK_SEARCH = 5;
    /** The screens from here to LINK_COUPON take no appUrl: group-buy deals, bargains, ... */
    public static final int LINK_GROUP_BUY = 6;
    public static final int LINK_BARGAIN = 7;
    public static final int LINK_DISCOUNT = 8;
    public static final int LINK_FLASH_SALE = 9;
    public static final int LINK_PROMOTE = 10;
    public static final int LINK_POINTS_MALL = 11;
    public static final int LINK_COUPON = 12;
    /** A web page; appUrl is its address. */
    public static final int LINK_WEB = 13;
    /** A link written as text, as in a QR code: LINK_SCHEME + type + "/" + appUrl, such as "attendto://2/1". */
    public static final String LINK_SCHEME = "attendto://";

    /** Opens what a link names (the LINK_ types above); a type it does not know does nothing. */
    public static void homeToPage(Context context, int urlType, String appUrl) {
        Intent intent;
        // The extra keys below are the ones each screen reads; a new type needs both a constant
        // and a case, or its link does nothing.
        switch (urlType) {
            case LINK_PAGE:
                intent = new Intent(context, SPCustomActivity.class).putExtra("id", appUrl);
                break;
            case LINK_GOODS:
                intent = new Intent(context, SPProductDetailActivity.class).putExtra("goodsID", appUrl);
                break;
            case LINK_CATEGORY:
                intent = new Intent(context, SPProductListActivity.class).putExtra("categoryID", appUrl);
                break;
            case LINK_BRAND:
                intent = new Intent(context, SPProductListActivity.class).putExtra("brandID", appUrl);
                break;
            case LINK_SEARCH:
                intent = new Intent(context, SPProductListActivity.class).putExtra("keyword", appUrl);
                break;
            case LINK_GROUP_BUY:
                intent = new Intent(context, SPFightGroupsActivity.class);
                break;
            case LINK_BARGAIN:
                intent = new Intent(context, SPBargainCenterActivity.class);
                break;
            case LINK_DISCOUNT:
                intent = new Intent(context, SPDiscountActivity.class);
                break;
            case LINK_FLASH_SALE:
                intent = new Intent(context, SPFlashSaleActivity.class);
                break;
            case LINK_PROMOTE:
                intent = new Intent(context, SPGoodsPromoteActivity.class);
                break;
            case LINK_POINTS_MALL:
                intent = new Intent(context, SPIntegralMallActivity.class);
                break;
            case LINK_COUPON:
                intent = new Intent(context, SPCouponListActivity.class);
                break;
            case LINK_WEB:
                intent = new Intent(context, SPCommonWebActivity.class).putExtra("web_url", appUrl);
                break;
            default:
                return;
        }
        // context should be an activity: the intent carries no FLAG_ACTIVITY_NEW_TASK, which other
        // contexts require.
        context.startActivity(intent);
    }

    /** A path on the shop server as a whole URL; a whole URL stays as it is. */
    public static String getTotalUrl(String path) {
        // Only these two schemes count as whole; anything else, null included, is joined to
        // BASE_HOST.
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return path;
        }
        // null gives BASE_HOST alone.
        String tail = path == null ? "" : path;
        // Leading slashes go, so "/a.jpg" and "a.jpg" give the same URL; no slash is added between
        // host and path.
        while (tail.startsWith("/")) {
            tail = tail.substring(1);
        }
        return SPMobileConstants.BASE_HOST + tail;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A price such as "¥ 12.50" with its first character and its last three drawn at size px. */
    public static SpannableString getFirstEndThreeCharScale(String price, float px) {
        SpannableString span = new SpannableString(price);
        // A null price throws. min and max keep short prices in range: "5" gets both spans over
        // its one character.
        int length = price.length();
        // The cast drops the fraction: 13.7 px draws at 13.
        span.setSpan(new AbsoluteSizeSpan((int) px), 0, Math.min(1, length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan((int) px), Math.max(0, length - 3), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** A mainland mobile number: 11 digits from 13 to 19. */
    public static boolean isPhoneLegal(String phone) {
        // matches needs the whole string, so spaces or a "+86" fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** A password of 6 to 16 characters. */
    public static boolean checkPassword(String password) {
        // length counts UTF-16 units, so a character outside the BMP counts as two.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    /** The password as the server keeps it: md5 of the shop's auth code and the password. */
    public static String md5WithAuthCode(String password) throws NoSuchAlgorithmException {
        // getBytes() uses the platform charset, UTF-8 on Android; the server must hash the same
        // bytes.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((SPMobileConstants.SP_AUTH_CODE + password).getBytes());
        // %032x pads with zeros, so a digest whose first byte is 0 still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, md5));
    }

    /** Epoch seconds (as PHP gives them) as "yyyy-MM-dd HH:mm:ss". */
    public static String convertFullTimeFromPhpTime(long phpTime) {
        // Seconds to milliseconds in long (60 gives 60000), shown in the phone's time zone; a new
        // SimpleDateFormat each call, as one instance cannot be shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(phpTime * 1000));
    }

    /** The QR code of content, black on white, width by height pixels (or the fewest that hold it); null if it cannot be drawn. */
    public static Bitmap createQRImage(String content, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            // A long content may need more pixels than asked for.
            width = matrix.getWidth();
            height = matrix.getHeight();
            // Row-major: pixel (x, y) is at y * width + x, the order createBitmap reads.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Opaque ARGB: set modules black, the rest white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
