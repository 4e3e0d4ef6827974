/*
 * Walks the order screens reached from the main hub, including list tabs, order details, refunds,
 * after-sale requests, comments, self-pickup codes and virtual orders, against seeded orders on a
 * local test server. The server is started once for the whole class, so changes one test makes,
 * such as a cancelled, shipped or refunded order, stay visible to the tests that run after it.
 * Static helpers locate an order's row by its number text, read the texts of its button row,
 * confirm the latest dialog and pick a reason from an open reason list; they are shared with other
 * test classes. Each test logs in before opening any screen.
 */
package com.shop.Attendto.activity.person.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.activity.common.SPCommonWebActivity;
import com.shop.Attendto.activity.common.SPImagePreviewActivity;
import com.shop.Attendto.activity.common.SPPayCompletedActivity;
import com.shop.Attendto.activity.common.SPPayListActivity;
import com.shop.Attendto.activity.shop.SPCommentOrderActivity;
import com.shop.Attendto.global.SPMobileApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static com.shop.Attendto.ShopTestSupport.click;
import static com.shop.Attendto.ShopTestSupport.findText;
import static com.shop.Attendto.ShopTestSupport.login;
import static com.shop.Attendto.ShopTestSupport.next;
import static com.shop.Attendto.ShopTestSupport.openEntry;
import static com.shop.Attendto.ShopTestSupport.tap;
import static com.shop.Attendto.ShopTestSupport.text;
import static com.shop.Attendto.ShopTestSupport.type;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders from the hub, against the seeded orders of user 1 (2026010100001 to ...11). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SPNormalOrderListActivityTest {

    /**
     * Once per class rather than per test, so every test must choose orders whose state no earlier
     * test depends on.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ShopTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ShopTestSupport.stopServer();
    }

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The list row of the order with this number, once it is shown. */
    public static View row(Activity list, String orderSn) throws Exception {
        // Rows appear only after the asynchronous list load, so the lookup waits until the number
        // text is shown.
        waitFor(() -> findText(screen(list), "订单编号：" + orderSn) != null);
        // Climbs two parents from the number text to the row view; this depends on the row
        // layout's nesting depth.
        return (View) findText(screen(list), "订单编号：" + orderSn).getParent().getParent();
    }

    /** The texts of the order buttons under root. */
    static List<String> buttons(View root) {
        ViewGroup gallery = root.findViewById(R.id.order_button_gallery_layout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < gallery.getChildCount(); i++) {
            // Every child of the button row is cast to TextView, so the row must hold only text
            // buttons.
            texts.add(((TextView) gallery.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Acts on whichever dialog opened last, so it must be called right after the action that
     * showed the confirmation.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Picks the reason at index in the reason list that is open. */
    static void pickReason(int index) {
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_data_list);
        // No item view is passed; the index serves as both position and id.
        reasons.performItemClick(null, index, index);
    }

    static SPNormalOrderDetailActivity openDetail(String entry, String orderSn) throws Exception {
        // The self-pickup entry opens its own list activity, while every other entry opens the
        // normal order list.
        Class<? extends Activity> screen = entry.equals("自提订单") ? SPSelfLiftOrderListActivity.class : SPNormalOrderListActivity.class;
        Activity list = openEntry(entry, screen);
        tap(row(list, orderSn));
        SPNormalOrderDetailActivity detail = next(list, SPNormalOrderDetailActivity.class);
        // The detail layout is shown only after the order has loaded, so callers get a filled
        // screen.
        waitFor(() -> detail.findViewById(R.id.normal_order_detail_rl).isShown());
        return detail;
    }

    @Test
    public void toPayOrdersShowOnlyTheirButtonsAndACancelledOneLeavesTheList() throws Exception {
        login("13800138000", "123456");
        SPNormalOrderListActivity list = openEntry("待付款", SPNormalOrderListActivity.class);
        View order = row(list, "2026010100002");
        // An unpaid order shows exactly pay and cancel, in that order.
        assertEquals(Arrays.asList("支付", "取消订单"), buttons(order));
        // This order is already paid, so it is not listed under orders waiting for payment.
        assertNull(findText(screen(list), "订单编号：2026010100005"));
        tap(findText(order, "取消订单"));
        confirm();
        // Cancelling removes the order from the list once the server has answered, while other
        // unpaid orders remain.
        waitFor(() -> findText(screen(list), "订单编号：2026010100002") == null);
        assertNotNull(findText(screen(list), "订单编号：2026010100001"));
    }

    @Test
    public void aSecondPageOfOrdersShowsItsButtons() throws Exception {
        login("13800138000", "123456");
        int[] made = new int[1];
        for (int i = 0; i < 2; i++) {
            RequestParams params = new RequestParams();
            params.put("goods_id", "1");
            params.put("address_id", "1");
            // Each callback counts one created order, and the wait below makes sure both exist
            // before the list is opened.
            SPShopRequest.submitOrder(params, (msg, response) -> made[0]++, null);
        }
        waitFor(() -> made[0] == 2);
        SPNormalOrderListActivity list = openEntry("全部订单", SPNormalOrderListActivity.class);
        // Waiting for the newest seeded order ensures the first page has loaded before the next
        // one is asked for.
        row(list, "2026010100011");
        list.loadMoreData();
        ViewGroup refresh = (ViewGroup) ((ViewGroup) list.findViewById(R.id.super_recycler_view)).getChildAt(0);
        // The RecyclerView is the last child of the refresh layout inside the super recycler view.
        RecyclerView rows = (RecyclerView) refresh.getChildAt(refresh.getChildCount() - 1);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        // Scrolling brings the last row into the laid-out views so that row() can find its text.
        rows.scrollToPosition(10);
        assertEquals(Arrays.asList("支付", "取消订单"), buttons(row(list, "2026010100001")));
        // Opened logged out, the first page fails and asks for a login; logged in, the next page shows.
        SPMobileApplication.getInstance().setLoginUser(null);
        SPNormalOrderListActivity failed = openEntry("全部订单", SPNormalOrderListActivity.class);
        // With no logged-in user, the first page fails and the list starts another activity to ask
        // for a login.
        waitFor(() -> shadowOf(failed).peekNextStartedActivity() != null);
        login("13800138000", "123456");
        // After logging in, loading the next page on the same screen still shows orders.
        failed.loadMoreData();
        row(failed, "2026010100001");
    }

    @Test
    public void aShippedOrderIsTrackedAndItsReceiptConfirmed() throws Exception {
        login("13800138000", "123456");
        SPNormalOrderDetailActivity paid = openDetail("待发货", "2026010100006");
        assertEquals("待发货", text(paid, R.id.order_status_tv));
        // A paid, unshipped order offers cancel and contact service but no receipt confirmation.
        assertEquals(Arrays.asList("取消订单", "联系客服"), buttons(screen(paid)));
        // Marks the order as shipped on the server directly, so the detail is reopened through the
        // waiting-for-receipt entry.
        ShopTestSupport.server.ship("6");
        SPNormalOrderDetailActivity detail = openDetail("待收货", "2026010100006");
        assertEquals(Arrays.asList("确认收货", "查看物流", "联系客服"), buttons(screen(detail)));
        findText(screen(detail), "查看物流").performClick();
        // The tracking button opens the web screen with an express page URL built from the order
        // ID.
        assertEquals("https://www.shop.example/api/User/express/order_id/6.html",
                next(detail, SPCommonWebActivity.class).getIntent().getStringExtra("web_url"));
        findText(screen(detail), "确认收货").performClick();
        confirm();
        // Confirming receipt moves the order to waiting for review and drops the confirm button,
        // and an after-sale link appears.
        waitFor(() -> "待评价".equals(text(detail, R.id.order_status_tv)));
        assertEquals(Arrays.asList("查看物流", "联系客服"), buttons(screen(detail)));
        assertNotNull(findText(screen(detail), "申请售后"));
    }

    @Test
    public void thePickUpCodeShowsAsQrAndBarCodeAndTheDialogOpensBeforeItIsGiven() throws Exception {
        login("13800138000", "123456");
        SPNormalOrderDetailActivity unpaid = openDetail("自提订单", "2026010100011");
        click(unpaid, R.id.lifting_scan_ll);
        // The pickup dialog opens for an unpaid order too, showing at least its order number.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "订单编号：2026010100011"));
        SPNormalOrderDetailActivity detail = openDetail("自提订单", "2026010100008");
        assertEquals("朝阳门店(北京市朝阳区朝阳门外大街1号)", text(detail, R.id.lifting_address_tv));
        // The codes are drawn asynchronously, so each retry reopens the dialog until the bar code
        // bitmap has the expected width.
        waitFor(() -> {
            click(detail, R.id.lifting_scan_ll);
            ImageView bar = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.bar_code_img);
            return bar.getDrawable() != null && ((BitmapDrawable) bar.getDrawable()).getBitmap().getWidth() == 142;
        });
        Dialog code = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) code.findViewById(R.id.lading_qr_code_img)).getDrawable());
        assertNotNull(findText(code.getWindow().getDecorView(), "提货时间：门店营业时间内"));
    }

    @Test
    public void aPaidOrderIsRefundedOnlyWithAReason() throws Exception {
        login("13800138000", "123456");
        SPNormalOrderListActivity list = openEntry("待发货", SPNormalOrderListActivity.class);
        tap(findText(row(list, "2026010100005"), "取消订单"));
        SPRefundOrderActivity refund = next(list, SPRefundOrderActivity.class);
        click(refund, R.id.refund_tv);
        // Submitting without a reason is refused with a toast and does not leave the screen.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        click(refund, R.id.refund_reason_rl);
        pickReason(0);
        click(refund, R.id.refund_tv);
        waitFor(refund::isFinishing);
        // The refunded order leaves the waiting-for-shipment list, and the all-orders list shows
        // it as refund in progress.
        waitFor(() -> findText(screen(list), "订单编号：2026010100005") == null);
        SPNormalOrderListActivity all = openEntry("全部订单", SPNormalOrderListActivity.class);
        assertNotNull(findText(row(all, "2026010100005"), "退款中"));
    }

    @Test
    public void afterSaleIsAskedWithAPhoto() throws Exception {
        login("13800138000", "123456");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPNormalOrderDetailActivity detail = openDetail("已完成", "2026010100007");
        // The after-sale link belongs to a single good, so the row holding that good's name is
        // searched.
        View good = (View) findText(screen(detail), "坚果礼盒1kg").getParent().getParent();
        findText(good, "申请售后").performClick();
        SPApplyAfterSaleActivity apply = next(detail, SPApplyAfterSaleActivity.class);
        waitFor(() -> apply.findViewById(R.id.apply_rl).isShown());
        click(apply, R.id.service_tv2);
        click(apply, R.id.reason_view);
        pickReason(1);
        type(apply, R.id.problem_et, "盒子压坏了");
        findText(screen(apply), "提交").performClick();
        // Submitting with no photo is refused with a toast.
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());

        File photo = new File(apply.getCacheDir(), "pick.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        click(apply, R.id.add_img);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Intent[] pick = new Intent[1];
        // Other activities may be started before the picker, so started intents are drained until
        // one with ACTION_PICK appears, keeping it once found.
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(apply).getNextStartedActivityForResult();
            pick[0] = started != null && Intent.ACTION_PICK.equals(started.intent.getAction()) ? started.intent : pick[0];
            return pick[0] != null;
        });
        // The pick result carries a file Uri to a real JPEG in the cache directory, which the grid
        // then shows as its only photo.
        shadowOf(apply).receiveResult(pick[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        GridView grid = apply.findViewById(R.id.pic_grid);
        assertEquals(1, grid.getAdapter().getCount());
        // The adapter builds a fresh cell here, since no convertView is passed in; tapping its
        // photo opens the preview on the first of one picture.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_img).performClick();
        assertEquals("1/1", text(next(apply, SPImagePreviewActivity.class), R.id.index_tv));
        findText(screen(apply), "提交").performClick();
        waitFor(apply::isFinishing);
        // The order detail now offers to view the refund, so the request reached the server.
        waitFor(() -> findText(screen(detail), "查看退款") != null);
    }

    @Test
    public void aReceivedGoodIsCommentedOnFromTheCommentCentre() throws Exception {
        login("13800138000", "123456");
        SPCommentCenterActivity center = openEntry("评价中心", SPCommentCenterActivity.class);
        // The pager's first two children are the lists of goods to comment on and goods already
        // commented on.
        ListView toComment = (ListView) center.mViewPager.getChildAt(0);
        ListView commented = (ListView) center.mViewPager.getChildAt(1);
        waitFor(() -> toComment.getAdapter() != null && commented.getAdapter() != null);
        // The count before commenting is compared afterwards, so the test does not rely on the
        // seeded number of comments.
        int before = commented.getAdapter().getCount();
        View good = toComment.getAdapter().getView(0, null, toComment);
        String name = ((TextView) good.findViewById(R.id.product_name_tv)).getText().toString();
        good.findViewById(R.id.comment_tv).performClick();
        SPCommentOrderActivity comment = next(center, SPCommentOrderActivity.class);
        assertEquals(name, text(comment, R.id.goods_name_tv));
        click(comment, R.id.submit_tv);
        // An empty comment is refused with a toast and the screen stays open.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        type(comment, R.id.content_et, "味道很好");
        click(comment, R.id.submit_tv);
        waitFor(comment::isFinishing);
        waitFor(() -> commented.getAdapter().getCount() == before + 1);
        findText(screen(center), "已评价").performClick();
        // Tapping the commented tab switches the pager to its second page.
        assertEquals(1, center.mViewPager.getCurrentItem());
    }

    @Test
    public void aVirtualOrderShowsItsCodesOnceItIsPaid() throws Exception {
        login("13800138000", "123456");
        SPVirtualOrderListActivity list = openEntry("虚拟订单", SPVirtualOrderListActivity.class);
        tap(row(list, "2026010100009"));
        SPVirtualOrderDetailActivity paid = next(list, SPVirtualOrderDetailActivity.class);
        waitFor(() -> findText(screen(paid), "605812349902") != null);
        tap(row(list, "2026010100010"));
        SPVirtualOrderDetailActivity detail = next(list, SPVirtualOrderDetailActivity.class);
        waitFor(() -> "待支付".equals(text(detail, R.id.order_status_tv)));
        // An unpaid virtual order hides its code area entirely.
        assertEquals(View.GONE, detail.findViewById(R.id.vr_code_ll).getVisibility());
        findText(screen(detail), "支付").performClick();
        SPPayListActivity pay = next(detail, SPPayListActivity.class);
        click(pay, R.id.pay_btn);
        Dialog keyboard = ShadowDialog.getLatestDialog();
        // Taps the digits one to six on the payment keyboard dialog as the payment password.
        for (int i = 1; i <= 6; i++) {
            findText(keyboard.getWindow().getDecorView(), String.valueOf(i)).performClick();
        }
        waitFor(pay::isFinishing);
        next(pay, SPPayCompletedActivity.class);
        waitFor(() -> "已支付".equals(text(detail, R.id.order_status_tv)));
        assertTrue(detail.findViewById(R.id.vr_code_ll).isShown());
        // After payment the code area is shown with exactly one code row.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.vr_code_ll)).getChildCount());
    }
}
