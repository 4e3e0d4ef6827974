/*
 * Exercises SPCustomActivity, the page built from the server's list of blocks. It covers which
 * blocks appear, where a tap on each leads, the scan icon, nearby stores, the message badge, the
 * notice switcher and the flash sale countdown. The server runs once for the class, and each test
 * starts with fine location granted and ends with the camera.picture property cleared.
 * assertOpened reads the intents a page recorded one at a time, and cameraSees writes a picture
 * file into the rule's temporary folder.
 */
package com.shop.Attendto.activity.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.activity.person.user.SPCouponListActivity;
import com.shop.Attendto.activity.person.user.SPLoginActivity;
import com.shop.Attendto.activity.shop.Bargain.SPBargainCenterActivity;
import com.shop.Attendto.activity.shop.SPDiscountActivity;
import com.shop.Attendto.activity.shop.SPFightGroupsActivity;
import com.shop.Attendto.activity.shop.SPFlashSaleActivity;
import com.shop.Attendto.activity.shop.SPGoodsPromoteActivity;
import com.shop.Attendto.activity.shop.SPGroupProductDetailActivity;
import com.shop.Attendto.activity.shop.SPIntegralMallActivity;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.activity.shop.SPProductListActivity;
import com.shop.Attendto.activity.shop.SPStoreMapActivity;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.global.SPSaveData;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.BadgeView;
import com.shop.Attendto.widget.SPMapView;
import com.shop.Attendto.zxing.CaptureActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.shop.Attendto.ShopTestSupport.login;
import static com.shop.Attendto.ShopTestSupport.next;
import static com.shop.Attendto.ShopTestSupport.openEntry;
import static com.shop.Attendto.ShopTestSupport.tap;
import static com.shop.Attendto.ShopTestSupport.text;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SPCustomActivityTest {

    /**
     * Files made by cameraSees are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        ShopTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ShopTestSupport.stopServer();
    }

    @Before
    public void grantLocation() {
        // Granted before each test, so location is already allowed whenever a screen checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void cameraOff() {
        // Clears the picture path so that no test starts with the previous test's picture.
        System.clearProperty("camera.picture");
    }

    /** The home page from the hub's entry, with its blocks shown. */
    private static SPCustomActivity home() throws Exception {
        // 首页 is the hub's entry for this page.
        SPCustomActivity home = openEntry("首页", SPCustomActivity.class);
        // The store title is used as the sign that the server's blocks have been built.
        waitFor(() -> home.findViewById(R.id.store_title_tv) != null);
        return home;
    }

    /** The screen from last opened: it is screen, with value as its extra key when a key is given. */
    private static void assertOpened(Activity from, Class<?> screen, String key, String value) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive taps; a tap that started nothing gives null, and the test fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, intent.getStringExtra(key));
        }
    }

    @Test
    public void theHomePageShowsEveryBlockTypeOfTheServersPage() throws Exception {
        SPCustomActivity home = home();
        LinearLayout blocks = home.findViewById(R.id.parent_layout);
        // 31 blocks: all but the search bar, which shows the fixed one, add a view.
        assertEquals(30, blocks.getChildCount());
        // Takes one view id from each kind of block; findViewById searches the whole block tree,
        // so nesting does not matter.
        int[] oneOfEach = {R.id.home_poster_img, R.id.home_auto_banner, R.id.home_shortcut_ll5, R.id.shortcut_circle_ll4,
                R.id.product_title_ll, R.id.home_ad_view1_img, R.id.home_ad_view2_img2, R.id.home_ad_view3_img3,
                R.id.home_ad_view4_img3, R.id.home_ad_view5_img3, R.id.home_ad_view6_img4, R.id.home_ad_view7_img4,
                R.id.home_ad_view8_img4, R.id.home_ad_view9_img4, R.id.nav_tv, R.id.group_ll_grid, R.id.flash_sale_scroll_view,
                R.id.coupon_money_tv, R.id.nav_switcher, R.id.news_item_title_tv, R.id.multi_convenient_banner,
                R.id.simple_video_view, R.id.chart_list_img, R.id.chart_list_img1, R.id.chart_list_img3, R.id.rich_web_view,
                R.id.single_tv, R.id.store_recycler_view};
        for (int id : oneOfEach) {
            // The entry name is the failure message, so a missing block is named.
            assertNotNull(home.getResources().getResourceEntryName(id), blocks.findViewById(id));
        }
        // Ad block one is 312/750 of the window width high, in integer arithmetic: a 720 px window
        // gives 224640 / 750 = 299.
        assertEquals(SPUtils.getWindowWidth(home) * 312 / 750, home.findViewById(R.id.home_ad_view1_img).getLayoutParams().height);
        // The sale running now started an hour before the server and ends an hour after: an hour is left.
        String left = text(home, R.id.flash_countdown_view);
        // Loading takes time, so either 01:00:00 or anything from 00:59:59 down to 00:50:00
        // passes.
        assertTrue(left, left.startsWith("00:5") || left.equals("01:00:00"));

        // Loaded, the page stands at its top.
        assertEquals(0, home.findViewById(R.id.home_auto_scroll_view).getScrollY());
        // The to-top button shows only once the page is scrolled.
        assertEquals(View.GONE, home.findViewById(R.id.to_top_img).getVisibility());
        // At the top the first search field is hidden, and tapping the second one opens the search
        // screen.
        assertEquals(View.GONE, home.findViewById(R.id.search_key_et1).getVisibility());
        tap(home.findViewById(R.id.search_key_et2));
        assertOpened(home, SPSearchCommonActivity.class, null, null);
        // Scrolling 600 px down must show the to-top button; tapping it scrolls back to 0 and
        // hides it again.
        home.findViewById(R.id.home_auto_scroll_view).scrollTo(0, 600);
        assertEquals(View.VISIBLE, home.findViewById(R.id.to_top_img).getVisibility());
        tap(home.findViewById(R.id.to_top_img));
        assertEquals(0, home.findViewById(R.id.home_auto_scroll_view).getScrollY());
        assertEquals(View.GONE, home.findViewById(R.id.to_top_img).getVisibility());
    }

    @Test
    public void aBlockTapOpensWhatItsLinkNames() throws Exception {
        SPCustomActivity home = home();
        View page = home.findViewById(R.id.parent_layout);
        // Each row holds the view to tap, the screen it must open, an extra key to check and that
        // key's value; a null key checks the screen only.
        Object[][] taps = {
                {R.id.home_shortcut_ll1, SPProductListActivity.class, "categoryID", "1"},
                {R.id.home_shortcut_ll2, SPProductListActivity.class, "brandID", "2"},
                {R.id.home_shortcut_ll3, SPProductListActivity.class, "keyword", "手机"},
                {R.id.home_shortcut_ll4, SPFightGroupsActivity.class, null, null},
                {R.id.home_shortcut_ll5, SPCouponListActivity.class, null, null},
                {R.id.shortcut_circle_ll1, SPBargainCenterActivity.class, null, null},
                {R.id.shortcut_circle_ll2, SPDiscountActivity.class, null, null},
                {R.id.shortcut_circle_ll3, SPFlashSaleActivity.class, null, null},
                {R.id.shortcut_circle_ll4, SPIntegralMallActivity.class, null, null},
                {R.id.home_poster_img, SPGoodsPromoteActivity.class, null, null},
                {R.id.home_ad_view9_img4, SPProductDetailActivity.class, "goodsID", "5"},
                {R.id.nav_rl, SPProductListActivity.class, "keyword", "坚果"},
                {R.id.group_ll_grid, SPGroupProductDetailActivity.class, "team_id", "1"},
                {R.id.flash_more_rl, SPFlashSaleActivity.class, null, null}};
        for (Object[] t : taps) {
            // tap also runs what the click posted to the main looper before the intent is checked.
            tap(page.findViewById((Integer) t[0]));
            assertOpened(home, (Class<?>) t[1], (String) t[2], (String) t[3]);
        }
        // The last picture-and-text list (type 4) as a whole.
        tap((View) page.findViewById(R.id.chart_list_img3).getParent().getParent());
        assertOpened(home, SPProductDetailActivity.class, "goodsID", "10");
        tap((View) page.findViewById(R.id.coupon_money_tv).getParent());
        assertOpened(home, SPCouponListActivity.class, null, null);
        tap((View) page.findViewById(R.id.news_item_title_tv).getParent());
        assertOpened(home, SPCommonWebActivity.class, "web_title", "商城五一大促活动公告");
        // The first product name inside the recommended banner; its parent is the item that takes
        // the tap.
        View recommended = page.findViewById(R.id.multi_convenient_banner).findViewById(R.id.product_name_tv);
        tap((View) recommended.getParent());
        assertOpened(home, SPProductDetailActivity.class, "goodsID", "6");
        // An ACTION_UP at (1, 1) with down and event times of 0 acts as a tap on the rich text,
        // which must open the web page with the linked address.
        page.findViewById(R.id.rich_web_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertOpened(home, SPCommonWebActivity.class, "web_url", "http://www.example.com/member");
        // The banner's second page links to another page of blocks.
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) page.findViewById(R.id.home_auto_banner)).getChildAt(0);
        tap(bannerPages.getChildAt(1));
        SPCustomActivity other = next(home, SPCustomActivity.class);
        // The other page is ready once its title from the server appears.
        waitFor(() -> ShopTestSupport.findText(other.getWindow().getDecorView(), "活动专区：数码好物") != null);
    }

    /** The camera sees a QR code of text, or a blank picture. */
    private void cameraSees(String text) throws Exception {
        // A blank 300 by 300 bitmap holds no code, which leads to the no code found status.
        Bitmap frame = text == null ? Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888) : SPUtils.createQRImage(text, 300, 300);
        File picture = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The PNG's path goes into the camera.picture system property, which cameraOff clears
        // after the test.
        System.setProperty("camera.picture", picture.getPath());
    }

    @Test
    public void theScanIconAsksForTheCameraThenACodeOpensWhatItNames() throws Exception {
        SPCustomActivity home = home();
        // Without the camera permission, the first tap only asks for it.
        tap(home.findViewById(R.id.image_left));
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // The system's permission dialog.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        // With the permission granted, the second tap opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The link form that open routes: a numeric type before the slash and the goods id 5 after
        // it.
        cameraSees(SPUtils.LINK_SCHEME + SPUtils.LINK_GOODS + "/5");
        tap(home.findViewById(R.id.image_left));
        CaptureActivity scan = next(home, CaptureActivity.class);
        assertOpened(scan, SPProductDetailActivity.class, "goodsID", "5");
        // Routing a scanned link closes the scanner.
        assertTrue(scan.isFinishing());

        cameraSees("https://www.example.com/spring");
        // The later scans build CaptureActivity directly instead of going through the home page.
        scan = Robolectric.setupActivity(CaptureActivity.class);
        assertOpened(scan, SPCommonWebActivity.class, "web_url", "https://www.example.com/spring");
        cameraSees(null);
        scan = Robolectric.setupActivity(CaptureActivity.class);
        // A picture with no code starts nothing; only the status line changes.
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertEquals("未发现二维码", text(scan, R.id.capture_status_tv));
    }

    @Test
    public void nearbyStoresAreThoseWithinTheRadiusNearestFirstAndOneShowsOnAMap() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.4074);
        here.setLatitude(39.9042);
        // The shadow lets the test enable GPS and push a location as if the device had reported
        // it.
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.simulateLocation(here);
        Robolectric.setupActivity(SPMainActivity.class);
        // The hub saves the place it resolves under location_key, and the test waits for that
        // before opening the home page, which shows it.
        waitFor(() -> "北京市东城区".equals(SPSaveData.getString(app, "location_key")));

        SPCustomActivity home = home();
        assertEquals("北京市东城区", text(home, R.id.location_address_tv));
        RecyclerView stores = home.findViewById(R.id.store_recycler_view);
        // The stores within the radius must come back as exactly two rows, nearest first.
        waitFor(() -> stores.getChildCount() == 2);
        assertEquals("朝阳门店", ((TextView) stores.getChildAt(0).findViewById(R.id.store_name_tv)).getText().toString());
        // Distances show with two decimals followed by km.
        assertEquals("3.04km", ((TextView) stores.getChildAt(0).findViewById(R.id.store_distance_tv)).getText().toString());
        assertEquals("国贸门店", ((TextView) stores.getChildAt(1).findViewById(R.id.store_name_tv)).getText().toString());
        // Tapping a store row opens its map page with the store's address, phone and a marker.
        tap(stores.getChildAt(0));
        SPStoreMapActivity map = next(home, SPStoreMapActivity.class);
        assertEquals("北京市朝阳区朝阳门外大街1号", text(map, R.id.store_address_tv));
        assertEquals("010-65550001", text(map, R.id.store_phone_tv));
        SPMapView mapView = map.findViewById(R.id.store_map_view);
        // The marker must sit on the store's coordinates to within 1e-9 degrees.
        assertEquals(116.4345, mapView.getMarkerLongitude(), 1e-9);
        assertEquals(39.9219, mapView.getMarkerLatitude(), 1e-9);
    }

    @Test
    public void withoutAnIdThePageClosesAndALinkTypeTheRouterDoesNotKnowDoesNothing() {
        // Built with no id extra, the page finishes during setup.
        SPCustomActivity none = Robolectric.buildActivity(SPCustomActivity.class).setup().get();
        assertTrue(none.isFinishing());
        // Link type 99 has no route, so nothing is started.
        SPUtils.homeToPage(none, 99, "1");
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void theMessageBadgeNeedsALoginHidesAtNoneAndShowsNinePlusAboveNine() throws Exception {
        SPCustomActivity loggedOut = home();
        // When logged out, the message icon shows the 请先登录 toast and opens the login screen.
        tap(loggedOut.findViewById(R.id.image_right));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertOpened(loggedOut, SPLoginActivity.class, null, null);

        // This account's message count must show as 9+ on the badge.
        login("13800138000", "123456");
        ActivityController<SPCustomActivity> page = Robolectric.buildActivity(SPCustomActivity.class,
                new Intent().putExtra("id", "1")).setup();
        // The badge is the second child of the message row.
        BadgeView badge = (BadgeView) ((ViewGroup) page.get().findViewById(R.id.message_rl)).getChildAt(1);
        waitFor(() -> badge.isShown() && "9+".equals(badge.getText().toString()));
        // After a switch to the other account, pausing and resuming the page must refresh the
        // badge until it is hidden.
        SPMobileApplication.getInstance().setLoginUser(null);
        login("13500135000", "111111");
        page.pause().resume();
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void theNoticesStandStillWhileThePageIsAwayAndFlipOnItsReturn() throws Exception {
        ActivityController<SPCustomActivity> page = Robolectric.buildActivity(SPCustomActivity.class,
                new Intent().putExtra("id", "1")).setup();
        waitFor(() -> page.get().findViewById(R.id.nav_switcher) != null);
        TextSwitcher notices = (TextSwitcher) page.get().findViewById(R.id.nav_switcher);
        // While the page is paused, two seconds pass, and then three more must leave the shown
        // notice unchanged.
        page.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CharSequence first = ((TextView) notices.getCurrentView()).getText();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(first, ((TextView) notices.getCurrentView()).getText());
        // After the page resumes, three seconds must be enough for the notice to flip.
        page.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(first, ((TextView) notices.getCurrentView()).getText());
    }

    @Test
    public void aFlashSaleCountdownThatEndsReloadsThePage() throws Exception {
        SPCustomActivity home = home();
        View sale = home.findViewById(R.id.flash_countdown_view);
        // Advancing the main looper by an hour carries the countdown past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        // A new countdown view, not the old one, shows that the page was built again.
        waitFor(() -> home.findViewById(R.id.flash_countdown_view) != null && home.findViewById(R.id.flash_countdown_view) != sale);
    }
}
