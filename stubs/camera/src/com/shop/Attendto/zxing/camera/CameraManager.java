// Stand-in for the phone's camera (a device that cannot be had here): what it sees is the
// picture file the setting camera.picture names; with no setting it sees nothing.
package com.shop.Attendto.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CameraManager {

    /** The frame the camera sees now, or null when it sees nothing. */
    public static Bitmap takeFrame() {
        String picture = System.getProperty("camera.picture");
        return picture == null ? null : BitmapFactory.decodeFile(picture);
    }
}
