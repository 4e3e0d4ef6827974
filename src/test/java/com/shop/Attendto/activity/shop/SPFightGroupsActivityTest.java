/*
 * Robolectric tests of group buying reached from the hub: the deals list, a deal's product page,
 * the team page with its order sheet, the group-order confirm and pay screens, and the list and
 * detail of the user's own group orders. Each test starts a fresh server and logs in only when it
 * orders. deals and deal chain hub to list to product. orderSheet opens the team page's spec and
 * quantity dialog. myGroupOrder opens an order by its number. call issues server requests
 * directly, so one test can fill a team as a second user while the first user's sheet is still
 * open.
 */
package com.shop.Attendto.activity.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.activity.common.SPPayCompletedActivity;
import com.shop.Attendto.activity.common.SPPayListActivity;
import com.shop.Attendto.activity.person.order.SPGroupOrderDetailActivity;
import com.shop.Attendto.activity.person.order.SPGroupOrderListActivity;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.loopj.android.http.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.shop.Attendto.ShopTestSupport.click;
import static com.shop.Attendto.ShopTestSupport.findText;
import static com.shop.Attendto.ShopTestSupport.login;
import static com.shop.Attendto.ShopTestSupport.next;
import static com.shop.Attendto.ShopTestSupport.openEntry;
import static com.shop.Attendto.ShopTestSupport.tap;
import static com.shop.Attendto.ShopTestSupport.text;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static com.shop.Attendto.activity.person.order.SPNormalOrderListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group buys (拼团) from the hub: the deals, a deal's product, a team, the group order. */
@RunWith(RobolectricTestRunner.class)
public class SPFightGroupsActivityTest {

    @Before
    public void startServer() throws Exception {
        ShopTestSupport.startServer();
    }

    @After
    public void stopServer() {
        ShopTestSupport.stopServer();
    }

    /** The hub's group-buy entry, with its deals loaded. */
    private SPFightGroupsActivity deals() throws Exception {
        // The hub's group-buy entry needs no login.
        SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        findText(main.getWindow().getDecorView(), "拼团").performClick();
        SPFightGroupsActivity deals = next(main, SPFightGroupsActivity.class);
        // A known deal name appearing shows that the deals have loaded.
        waitFor(() -> findText(deals.getWindow().getDecorView(), "纯棉短袖T恤") != null);
        return deals;
    }

    /** The deal of goodsName, opened from the deals, with its goods page shown. */
    private SPGroupProductDetailActivity deal(String goodsName) throws Exception {
        SPFightGroupsActivity deals = deals();
        ((View) findText(deals.getWindow().getDecorView(), goodsName).getParent().getParent()).performClick();
        // The deal opens on the product page for its team and item.
        SPGroupProductDetailActivity detail = next(deals, SPGroupProductDetailActivity.class);
        // The product page loads asynchronously, so the goods name appearing marks it as ready.
        waitFor(() -> findText(detail.getWindow().getDecorView(), goodsName) != null);
        return detail;
    }

    /** The team page's order sheet: GroupOrderDialog's spec and quantity dialog. */
    private Dialog orderSheet(SPCollageDetailActivity collage) throws Exception {
        // Join is enabled only once the team has loaded, so clicking earlier would not open the
        // sheet.
        waitFor(() -> collage.findViewById(R.id.join_tv).isEnabled());
        click(collage, R.id.join_tv);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Runs pending main-looper work so the sheet is laid out and filled before the test reads
        // its views.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    /**
     * Looks up inside the dialog, because the sheet's views are not part of the activity's layout.
     */
    private static String sheetText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theDealsOpenTheirTeamAndItem() throws Exception {
        SPFightGroupsActivity deals = deals();
        View screen = deals.getWindow().getDecorView();
        assertNotNull(findText(screen, "拼团价 ¥45.00"));
        assertNotNull(findText(screen, "3人团"));
        ((View) findText(screen, "纯棉短袖T恤").getParent().getParent()).performClick();
        // The tap only records the started intent, so the test reads its extras instead of running
        // the screen.
        Intent intent = shadowOf(deals).getNextStartedActivity();
        assertEquals(SPGroupProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        // team_id and item_id are passed as Strings, not numbers.
        assertEquals("1", intent.getStringExtra("team_id"));
        assertEquals("601", intent.getStringExtra("item_id"));
    }

    @Test
    public void aDealShowsItsGoodsDetailsAndCommentsAndShares() throws Exception {
        SPGroupProductDetailActivity detail = deal("纯棉短袖T恤");
        View screen = detail.getWindow().getDecorView();
        assertNotNull(findText(screen, "¥49.00"));
        // The product page starts with a spec already chosen.
        assertNotNull(findText(screen, "已选: 颜色:白色 尺码:M"));
        assertNotNull(findText(screen, "小红的团"));
        // An open team is listed with how many members it still needs.
        assertNotNull(findText(screen, "还差1人成团"));
        findText(screen, "详情").performClick();
        // The details tab loads the goods content page for goods 6 into the WebView.
        assertEquals("https://www.shop.example/index.php?m=api&c=Goods&a=goodsContent&id=6",
                shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
        findText(screen, "评价").performClick();
        // The comments tab's summary counts are shown at once, while the comment bodies arrive
        // later.
        assertNotNull(findText(screen, "全部(3) 好评(2) 中评(1) 差评(0)"));
        waitFor(() -> findText(screen, "面料舒服，尺码标准") != null);
        // Sharing is only tapped. The test passes if that throws nothing.
        detail.findViewById(R.id.share_img).performClick();
    }

    @Test
    public void aDealOfAGoodWithoutSpecsShowsItsOnePrice() throws Exception {
        SPGroupProductDetailActivity detail = deal("坚果礼盒1kg");
        View screen = detail.getWindow().getDecorView();
        assertNotNull(findText(screen, "¥45.00"));
        // A good without specs hides the spec row and shows one price.
        assertEquals(View.GONE, detail.findViewById(R.id.spec_tv).getVisibility());
        assertNotNull(findText(screen, "全部(1) 好评(1) 中评(0) 差评(0)"));
    }

    @Test
    public void joiningAnOpenTeamMakesAGroupOrderToConfirm() throws Exception {
        login("13800138000", "123456");
        SPGroupProductDetailActivity detail = deal("纯棉短袖T恤");
        ((View) findText(detail.getWindow().getDecorView(), "小红的团").getParent()).performClick();
        SPCollageDetailActivity collage = next(detail, SPCollageDetailActivity.class);
        waitFor(() -> findText(collage.getWindow().getDecorView(), "拼团中，还差1人成团") != null);
        // The team grid shows two entries for this team.
        assertEquals(2, ((GridView) collage.findViewById(R.id.team_gv)).getAdapter().getCount());
        Dialog sheet = orderSheet(collage);
        assertEquals("¥49.00", sheetText(sheet, R.id.price_tv));
        sheet.findViewById(R.id.confirm_tv).performClick();
        // Confirming closes the sheet before the confirm screen opens.
        waitFor(() -> !sheet.isShowing());
        SPConfirmGroupOrderActivity confirm = next(collage, SPConfirmGroupOrderActivity.class);
        // ¥59.00 is the ¥49.00 group price plus ¥10.00 shipping, both checked below.
        waitFor(() -> "¥59.00".equals(text(confirm, R.id.order_amount_tv)));
        assertEquals("颜色:白色 尺码:M", text(confirm, R.id.spec_tv));
        assertEquals("¥49.00", text(confirm, R.id.good_price));
        assertEquals("¥10.00", text(confirm, R.id.shipping_fee_tv));
        // The user's address is filled in without choosing it.
        assertTrue(text(confirm, R.id.order_consignee_tv).startsWith("小明"));
        click(confirm, R.id.submit_tv);
        // Submission is asynchronous, so the wait ends when the next screen has been started.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        SPPayListActivity pay = next(confirm, SPPayListActivity.class);
        assertEquals("¥59.00", text(pay, R.id.pay_money_tv));
        // Paying opens a keypad dialog for the password instead of leaving the screen.
        tap(pay.findViewById(R.id.pay_btn));
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each digit is a key view in the dialog, found by its text and tapped in order.
        for (char digit : "123456".toCharArray()) {
            findText(keys, String.valueOf(digit)).performClick();
        }
        waitFor(pay::isFinishing);
        next(pay, SPPayCompletedActivity.class);
        // Reopening team 1 shows that the payment filled it: it reports success and join is
        // disabled.
        SPCollageDetailActivity team = Robolectric.buildActivity(SPCollageDetailActivity.class,
                new Intent().putExtra("found_id", "1")).setup().get();
        waitFor(() -> findText(team.getWindow().getDecorView(), "拼团成功") != null);
        assertFalse(team.findViewById(R.id.join_tv).isEnabled());
    }

    @Test
    public void aSpecOutOfTheDealCannotBeConfirmedAndMoreThanTheStockIsRefused() throws Exception {
        login("13800138000", "123456");
        SPGroupProductDetailActivity detail = deal("纯棉短袖T恤");
        // Starting a team opens a new team page instead of joining one.
        click(detail, R.id.start_team_tv);
        SPCollageDetailActivity collage = next(detail, SPCollageDetailActivity.class);
        waitFor(() -> findText(collage.getWindow().getDecorView(), "发起拼团，2人成团") != null);
        Dialog sheet = orderSheet(collage);
        View screen = sheet.getWindow().getDecorView();
        // Size L with the default colour falls outside the deal. The sheet shows no price and
        // disables confirm.
        findText(screen, "L").performClick();
        assertEquals("未参与活动", sheetText(sheet, R.id.price_tv));
        assertFalse(sheet.findViewById(R.id.confirm_tv).isEnabled());
        findText(screen, "黑色").performClick();
        findText(screen, "M").performClick();
        // Black in M is part of the deal at ¥59.00, which enables confirm again.
        assertEquals("¥59.00", sheetText(sheet, R.id.price_tv));
        assertTrue(sheet.findViewById(R.id.confirm_tv).isEnabled());
        EditText count = sheet.findViewById(R.id.cart_count_et);
        count.setText("");
        sheet.findViewById(R.id.cart_plus_btn).performClick();
        // An emptied count becomes 1 after plus, not an error.
        assertEquals("1", count.getText().toString());
        count.setText("6");
        sheet.findViewById(R.id.confirm_tv).performClick();
        // Six is more than the stock, so the server refuses. The sheet stays open and no screen is
        // started.
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sheet.isShowing());
        assertNull(shadowOf(collage).getNextStartedActivity());
    }

    @Test
    public void theGroupGoodsOpenTheirDetail() throws Exception {
        SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        findText(main.getWindow().getDecorView(), "拼团商品").performClick();
        SPGroupListActivity goods = next(main, SPGroupListActivity.class);
        waitFor(() -> findText(goods.getWindow().getDecorView(), "西湖龙井茶叶250g") != null);
        View row = (View) findText(goods.getWindow().getDecorView(), "纯棉短袖T恤").getParent().getParent();
        // Tapping the picture in a group-list row opens the ordinary product detail, not the group
        // one.
        row.findViewById(R.id.product_pic_img).performClick();
        Intent intent = shadowOf(goods).getNextStartedActivity();
        assertEquals(SPProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6", intent.getStringExtra("goodsID"));
        // The goods and item ids go as Strings under "goodsID" and "itemID".
        assertEquals("601", intent.getStringExtra("itemID"));
    }

    /** A group order of mine, opened from the hub's list of my group orders. */
    private SPGroupOrderDetailActivity myGroupOrder(String orderSn, String status) throws Exception {
        // The list comes from the hub entry, and row finds a row by its order number.
        SPGroupOrderListActivity list = openEntry("我的拼团", SPGroupOrderListActivity.class);
        tap(row(list, orderSn));
        SPGroupOrderDetailActivity detail = next(list, SPGroupOrderDetailActivity.class);
        // The detail loads asynchronously. The status text shows it has arrived.
        waitFor(() -> status.equals(text(detail, R.id.order_status_tv)));
        return detail;
    }

    /**
     * Consumes the next started intent and fails unless it opens the expected screen.
     */
    private static Intent started(android.app.Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Taps the positive button of the latest confirmation dialog.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myGroupOrdersOpenTheirTeamPayCancelAndReceive() throws Exception {
        login("13800138000", "123456");
        SPGroupOrderDetailActivity detail = myGroupOrder("2026010100012", "待支付");
        View screen = detail.getWindow().getDecorView();
        // This unpaid order is for ¥59.00.
        assertEquals("¥59.00", text(detail, R.id.amount_fee_tv));
        click(detail, R.id.check_group_tv);
        // The order's team is team 4, passed as a String under found_id.
        assertEquals("4", started(detail, SPCollageDetailActivity.class).getStringExtra("found_id"));
        tap(screen.findViewById(R.id.buy_again_tv));
        Intent again = started(detail, SPGroupProductDetailActivity.class);
        assertEquals("1", again.getStringExtra("team_id"));
        assertEquals("601", again.getStringExtra("item_id"));
        tap(findText(screen, "支付"));
        Intent pay = started(detail, SPConfirmGroupOrderActivity.class);
        // Paying an existing order reuses the group confirm screen, flagged with group_pay and
        // given the order number.
        assertTrue(pay.getBooleanExtra("group_pay", false));
        assertEquals("2026010100012", pay.getStringExtra("order_sn"));
        tap(findText(screen, "取消订单"));
        confirmDialog();
        // Cancelling needs the dialog's confirmation, and the status updates after the server
        // answers.
        waitFor(() -> "已取消".equals(text(detail, R.id.order_status_tv)));

        SPGroupOrderDetailActivity received = myGroupOrder("2026010100013", "待收货");
        tap(findText(received.getWindow().getDecorView(), "确认收货"));
        confirmDialog();
        // Confirming receipt moves the order on to awaiting review.
        waitFor(() -> "待评价".equals(text(received, R.id.order_status_tv)));
    }

    private static void switchUser(String mobile, String password) throws Exception {
        // Clears the stored user before logging in as someone else.
        SPMobileApplication.getInstance().setLoginUser(null);
        login(mobile, password);
    }

    /** Calls the server as the app does and waits for its answer. */
    private static Object call(java.util.function.BiConsumer<SPSuccessListener, SPFailureListener> request) throws Exception {
        // A one-element array so the listener lambdas can hand the answer out.
        Object[] answer = new Object[1];
        // Success stores the response and failure stores the message, so the caller gets whichever
        // came back.
        request.accept((msg, response) -> answer[0] = response, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                answer[0] = msg;
            }
        });
        // Waits until either listener has answered.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void aTeamFilledByAnotherPaymentRefusesTheLastMember() throws Exception {
        // The first user opens team 1's order sheet before anyone fills the team.
        login("13500135000", "111111");
        SPCollageDetailActivity collage = Robolectric.buildActivity(SPCollageDetailActivity.class,
                new Intent().putExtra("found_id", "1")).setup().get();
        Dialog sheet = orderSheet(collage);
        // A second user joins the same team through the request API, as the app would.
        switchUser("13800138000", "123456");
        RequestParams join = new RequestParams();
        join.put("goods_id", "6");
        join.put("item_id", 601);
        join.put("goods_num", 1);
        join.put("found_id", "1");
        // The join creates an order, and its answer is the order number as a String.
        String orderSn = (String) call((ok, fail) -> SPShopRequest.addOrder(join, ok, fail));
        RequestParams byBalance = new RequestParams();
        byBalance.put("order_sn", orderSn);
        // Pays that order from the balance, which fills the team.
        byBalance.put("user_money", "1");
        call((ok, fail) -> SPShopRequest.submitGroupOrder(byBalance, ok, fail));

        switchUser("13500135000", "111111");
        // The first user confirms on the sheet opened before the team filled.
        sheet.findViewById(R.id.confirm_tv).performClick();
        // The server refuses the late joiner with a toast.
        waitFor(() -> "该团已满员".equals(ShadowToast.getTextOfLatestToast()));
        SPCollageDetailActivity full = Robolectric.buildActivity(SPCollageDetailActivity.class,
                new Intent().putExtra("found_id", "1")).setup().get();
        waitFor(() -> findText(full.getWindow().getDecorView(), "拼团成功") != null);
        // Reopened, the team shows success and no longer lets anyone join.
        assertFalse(full.findViewById(R.id.join_tv).isEnabled());
    }
}
