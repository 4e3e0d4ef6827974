/*
 * Drives the micro-shop screens from the main hub as a logged-in user against a local test server,
 * which is started and logged into before each test and stopped after it, so no test sees
 * another's changes. One test edits the shop settings, including a shop picture taken through the
 * camera and gallery crop flows, and checks the saved values on reopening and through a direct
 * request. The others check the distributed-goods list, with its select-all and delete buttons,
 * and the buyer-facing shop page.
 */
package com.shop.Attendto.activity.person.distribution;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.distribute.SPDistributeStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.shop.Attendto.ShopTestSupport.click;
import static com.shop.Attendto.ShopTestSupport.findText;
import static com.shop.Attendto.ShopTestSupport.login;
import static com.shop.Attendto.ShopTestSupport.next;
import static com.shop.Attendto.ShopTestSupport.type;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static com.shop.Attendto.activity.person.distribution.SPDistributionCenterNewActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My micro shop from the hub, logged in as 13800138000, each on a fresh server. */
@RunWith(RobolectricTestRunner.class)
public class SPMicroShopSettingActivityTest {

    @Before
    public void startServer() throws Exception {
        ShopTestSupport.startServer();
        login("13800138000", "123456");
    }

    @After
    public void stopServer() {
        ShopTestSupport.stopServer();
    }

    /**
     * Builds a new main activity each call, taps the entry whose text matches, and returns the
     * activity that tap started, typed as screen; next presumably fails if a different activity
     * was started.
     */
    private static <T extends Activity> T openFromHub(String entry, Class<T> screen) {
        SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        findText(main.getWindow().getDecorView(), entry).performClick();
        return next(main, screen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void setUpMyMicroShopAndSeeItOnReopening() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(SPMobileApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SPMicroShopSettingActivity setting = openFromHub("微店设置", SPMicroShopSettingActivity.class);
        // The settings screen fills its fields from the server asynchronously, so the test waits
        // for the seeded shop name before acting.
        waitFor(() -> "小明的零食铺".equals(text(setting, R.id.shopName_et)));

        // The camera hands its file to the crop as a content:// Uri.
        ShopTestSupport.forgetFileProviderRoots();
        // The positive button of the picture-source dialog is the choice the camera check relies
        // on; the neutral one below is the gallery.
        click(setting, R.id.shop_img);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work the click posted to the main looper, so the camera intent has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(setting).getNextStartedActivityForResult().intent;
        // The camera result carries no data Intent, so the screen has to use the file it handed
        // the camera, and the next started activity is the crop.
        shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("content", shadowOf(setting).getNextStartedActivityForResult().intent.getData().getScheme());

        // The gallery hands back a picture; the crop writes its output file.
        click(setting, R.id.shop_img);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(setting).getNextStartedActivityForResult().intent;
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real PNG to external storage so the gallery result points at an existing,
            // decodable file.
            Bitmap.createBitmap(375, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(setting).getNextStartedActivityForResult().intent;
        // Moving the picture to the crop's EXTRA_OUTPUT path puts the cropped file where the
        // screen will read it once the crop result arrives.
        assertTrue(photo.renameTo(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())));
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, null);

        type(setting, R.id.shopName_et, "小明的好物店");
        type(setting, R.id.tel_et, "13800138001");
        // An empty QQ field is accepted on save and comes back empty on reopening.
        type(setting, R.id.qq_et, "");
        click(setting, R.id.change_tv);
        // The save request is asynchronous, and the screen only finishes once it succeeds.
        waitFor(setting::isFinishing);

        SPMicroShopSettingActivity again = openFromHub("微店设置", SPMicroShopSettingActivity.class);
        waitFor(() -> "小明的好物店".equals(text(again, R.id.shopName_et)));
        assertEquals("王小明", text(again, R.id.realName_et));
        assertEquals("13800138001", text(again, R.id.tel_et));
        assertEquals("", text(again, R.id.qq_et));
        // A one-element array lets the callback lambda store the response.
        SPDistributeStore[] store = {null};
        SPPersonRequest.getDistributionInfo((msg, response) -> store[0] = (SPDistributeStore) response, null);
        waitFor(() -> store[0] != null);
        // The stored image path proves the picture upload reached the server, not only the text
        // fields.
        assertTrue(store[0].getStoreImg().startsWith("/public/upload/store/1_"));
    }

    @Test
    public void selectAndRemoveMyDistributedGoods() throws Exception {
        SPMicroShopDistributeActivity goods = openFromHub("我的分销商品", SPMicroShopDistributeActivity.class);
        View screen = goods.getWindow().getDecorView();
        RecyclerView rows = list(screen);
        // Three distributed goods are seeded; the delete button stays disabled until at least one
        // is checked.
        waitFor(() -> rows.getChildCount() == 3);
        assertFalse(goods.findViewById(R.id.del_tv).isEnabled());
        click(goods, R.id.check_all_btn);
        assertTrue(goods.findViewById(R.id.del_tv).isEnabled());
        // A second tap on select-all clears every check, which disables delete again.
        click(goods, R.id.check_all_btn);
        assertFalse(goods.findViewById(R.id.del_tv).isEnabled());

        rows.getChildAt(0).findViewById(R.id.check_img).performClick();
        click(goods, R.id.del_tv);
        // Both the smaller adapter count and the absence of the deleted good's name are needed,
        // since rows are rebound asynchronously after the delete request.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && findText(screen, "坚果礼盒1kg") == null);
        rows.getChildAt(0).performClick();
        // After the delete, the first remaining row leads to goods ID 2.
        assertEquals("2", next(goods, SPProductDetailActivity.class).getIntent().getStringExtra("goodsID"));
    }

    @Test
    public void myMicroShopAsBuyersSeeIt() throws Exception {
        SPMicroShopActivity shop = openFromHub("我的微店", SPMicroShopActivity.class);
        View screen = shop.getWindow().getDecorView();
        waitFor(() -> "小明的零食铺".equals(text(shop, R.id.store_name_tv)));
        RecyclerView goods = shop.findViewById(R.id.goods_rv);
        // Waiting on both the count and a sales text makes sure the rows have been bound with
        // data, not just created.
        waitFor(() -> goods.getAdapter().getItemCount() == 3 && findText(screen, "已售出 120件") != null);
        // This good exists on the server but is not part of this shop, so it must not be listed.
        assertNull(findText(screen, "进口黑巧克力"));
        goods.getChildAt(0).findViewById(R.id.good_pic).performClick();
        assertEquals("1", next(shop, SPProductDetailActivity.class).getIntent().getStringExtra("goodsID"));
    }
}
