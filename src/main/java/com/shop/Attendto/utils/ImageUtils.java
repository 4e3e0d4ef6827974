package com.shop.Attendto.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Pictures from the camera or the album: where a picture's file is, and the picture read smaller.
 */
public class ImageUtils {

    /** The side a picture is read down to when no size is given. */
    private static final int DEFAULT_SIDE = 800;

    /** The file path of a file: or media content: picture, or null. */
    public static String getImagePathFromImageUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: uri already holds the path; only content: uris go to the media store.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A uri the media store does not know gives no cursor or no row, and so null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // Closed in finally, so the cursor is freed even if reading it throws.
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The picture at path read at a power-of-two fraction of its size, so that it is no bigger
     * than width by height (0: 800 pixels); null if it cannot be read.
     */
    public static Bitmap getYaSuoBitmapFromImagePath(Context context, String path, int width, int height) {
        // A negative size also falls back to 800.
        int maxWidth = width > 0 ? width : DEFAULT_SIDE;
        int maxHeight = height > 0 ? height : DEFAULT_SIDE;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, so no pixels are held for a picture that may be large.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halve until both sides fit: 4000x3000 with 800 goes 2 (2000), 4 (1000), 8 (500x375). An
        // unreadable file leaves the sizes at -1, the loop stops at 1 and the second decode
        // returns null.
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
