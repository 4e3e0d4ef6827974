package com.shop.Attendto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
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

    /** A path on the shop server as a whole URL; a whole URL stays as it is. */
    public static String getTotalUrl(String path) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return path;
        }
        String tail = path == null ? "" : path;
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
        int length = price.length();
        span.setSpan(new AbsoluteSizeSpan((int) px), 0, Math.min(1, length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan((int) px), Math.max(0, length - 3), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** A mainland mobile number: 11 digits from 13 to 19. */
    public static boolean isPhoneLegal(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** A password of 6 to 16 characters. */
    public static boolean checkPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    /** The password as the server keeps it: md5 of the shop's auth code and the password. */
    public static String md5WithAuthCode(String password) throws NoSuchAlgorithmException {
        byte[] md5 = MessageDigest.getInstance("MD5").digest((SPMobileConstants.SP_AUTH_CODE + password).getBytes());
        return String.format("%032x", new BigInteger(1, md5));
    }

    /** Epoch seconds (as PHP gives them) as "yyyy-MM-dd HH:mm:ss". */
    public static String convertFullTimeFromPhpTime(long phpTime) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(phpTime * 1000));
    }

    /** The QR code of content, black on white, width by height pixels (or the fewest that hold it); null if it cannot be drawn. */
    public static Bitmap createQRImage(String content, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            // A long content may need more pixels than asked for.
            width = matrix.getWidth();
            height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
