package com.shop.Attendto.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPCommonWebActivity;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.utils.SPUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void cameraOff() {
        System.clearProperty("camera.picture");
    }

    /** The scan screen with the camera seeing a QR code of text, or a blank picture. */
    private CaptureActivity scan(String text) throws Exception {
        Bitmap frame = text == null ? Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888) : SPUtils.createQRImage(text, 300, 300);
        File picture = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("camera.picture", picture.getPath());
        return Robolectric.setupActivity(CaptureActivity.class);
    }

    @Test
    public void aScannedCodeOpensWhatItNamesAndAPictureWithoutOneSaysSo() throws Exception {
        CaptureActivity goods = scan(SPUtils.LINK_SCHEME + SPUtils.LINK_GOODS + "/5");
        Intent opened = shadowOf(goods).getNextStartedActivity();
        assertEquals(SPProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("goodsID"));
        assertTrue(goods.isFinishing());

        CaptureActivity web = scan("https://www.example.com/spring");
        opened = shadowOf(web).getNextStartedActivity();
        assertEquals(SPCommonWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.example.com/spring", opened.getStringExtra("web_url"));

        CaptureActivity blank = scan(null);
        assertNull(shadowOf(blank).getNextStartedActivity());
        assertEquals("未发现二维码", ((TextView) blank.findViewById(R.id.capture_status_tv)).getText().toString());
    }
}
