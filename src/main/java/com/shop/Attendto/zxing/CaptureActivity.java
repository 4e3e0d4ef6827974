/*
 * Scans a single picture for a code: initData takes a frame from CameraManager, shows it, decodes
 * it with ZXing and hands the text to open. open sends web addresses to the web page and
 * LINK_SCHEME links with a numeric type to SPUtils.homeToPage, closing the scanner in both cases;
 * any other text is shown in the status line.
 */
package com.shop.Attendto.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.zxing.camera.CameraManager;

/**
 * Scans a code: reads the QR code (or bar code) the camera sees and opens what its text names,
 * a web address or a link of SPUtils.homeToPage (SPUtils.LINK_SCHEME); other text is shown.
 */
public class CaptureActivity extends SPBaseActivity {

    private ImageView previewImg;
    private TextView statusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "扫一扫");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        super.init();
    }

    @Override
    public void initSubViews() {
        previewImg = findViewById(R.id.capture_preview_img);
        statusTv = findViewById(R.id.capture_status_tv);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        Bitmap frame = CameraManager.takeFrame();
        // Without a frame, the preview and the status keep what the layout gives them.
        if (frame == null) {
            return;
        }
        previewImg.setImageBitmap(frame);
        String text = decode(frame);
        if (text == null) {
            statusTv.setText("未发现二维码");
        } else {
            open(text);
        }
    }

    /** The text of the code in the picture, or null when it holds none. */
    private String decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // getPixels fills the array row by row with a stride of width, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns the luminance into black and white, and MultiFormatReader
            // tries each format it supports; NotFoundException means no code was found.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private void open(String text) {
        if (text.startsWith("http://") || text.startsWith("https://")) {
            SPUtils.homeToPage(this, SPUtils.LINK_WEB, text);
            finish();
            return;
        }
        if (text.startsWith(SPUtils.LINK_SCHEME)) {
            // Splits the rest into a numeric link type before the first slash and the value after
            // it, so LINK_SCHEME + "12/ab" opens type 12 with "ab".
            String link = text.substring(SPUtils.LINK_SCHEME.length());
            int slash = link.indexOf('/');
            // slash > 0 needs at least one character before the slash and only digits pass, so
            // "/5" or "x/5" are shown as text.
            if (slash > 0 && link.substring(0, slash).matches("\\d+")) {
                SPUtils.homeToPage(this, Integer.parseInt(link.substring(0, slash)), link.substring(slash + 1));
                finish();
                return;
            }
        }
        // Here the scanner stays open on the result.
        statusTv.setText("扫描结果: " + text);
    }
}
