/*
 * Exercises the hub's promotion screens under Robolectric against the shared test server: the
 * bargain centre and bargaining, discounts, flash sales, promoted goods and the points mall.
 * Screens are reached through ShopTestSupport's openEntry and next. Views are located by the text
 * they show: shown waits for a text, besides searches that text's direct parent, and row climbs
 * two levels to the list item. Orders go through the confirm screen, the address picker and
 * submit, and the tests then read the SPOrder handed to the pay list. Accounts, prices and
 * promotion states come from the server's seeded data.
 */
package com.shop.Attendto.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.activity.common.SPPayListActivity;
import com.shop.Attendto.activity.person.address.SPConsigneeAddressListActivity;
import com.shop.Attendto.activity.person.order.SPNormalOrderDetailActivity;
import com.shop.Attendto.activity.shop.Bargain.SPBargainCenterActivity;
import com.shop.Attendto.activity.shop.Bargain.SPBargainingActivity;
import com.shop.Attendto.model.order.SPOrder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static com.shop.Attendto.ShopTestSupport.click;
import static com.shop.Attendto.ShopTestSupport.findText;
import static com.shop.Attendto.ShopTestSupport.login;
import static com.shop.Attendto.ShopTestSupport.next;
import static com.shop.Attendto.ShopTestSupport.nextForResult;
import static com.shop.Attendto.ShopTestSupport.openEntry;
import static com.shop.Attendto.ShopTestSupport.returnResult;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The promotions from the hub: bargains, discounts, flash sales, promoted goods, the points mall. */
@RunWith(RobolectricTestRunner.class)
public class SPPromotionTest {

    /**
     * The server lives for the whole class, so a bargain cut or bought in one test stays in effect
     * for tests that run after it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ShopTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ShopTestSupport.stopServer();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen once it shows text. */
    private static View shown(Activity activity, String text) throws Exception {
        // Waiting here lets callers look up views next to the text right after this returns.
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> findText(screen, text) != null);
        return screen;
    }

    /** The view with id in the same row (parent) as the text. */
    private static View besides(View screen, String text, int id) {
        // Only the text's direct parent is searched, so id must sit in the same layout as the
        // TextView. Otherwise the result is null and the caller's cast or click throws.
        return ((View) findText(screen, text).getParent()).findViewById(id);
    }

    private static String textBesides(View screen, String text, int id) {
        return ((TextView) besides(screen, text, id)).getText().toString();
    }

    /** The list row that shows the text under its name's column. */
    private static View row(View screen, String text) {
        // Climbs exactly two levels, so the text must sit one layout deep inside the list item. A
        // deeper layout would return an inner view instead of the row.
        return (View) findText(screen, text).getParent().getParent();
    }

    @Test
    public void bargainGoodsAreListedByRanking() throws Exception {
        login("13800138000", "123456");
        SPBargainCenterActivity centre = openEntry("砍价", SPBargainCenterActivity.class);
        View screen = shown(centre, "老人大字手机");
        // The action label differs per good: 去砍价 for a good this user hasn't started and 砍价中 for
        // one in progress.
        assertEquals("去砍价", textBesides(screen, "老人大字手机", R.id.shop_bargain_type_btn));
        assertEquals("砍价中", textBesides(screen, "智能手机 8GB+128GB", R.id.shop_bargain_type_btn));
        // The hot-selling tab reloads the list in another order, after which the top row must be
        // 男士休闲夹克.
        click(centre, R.id.hot_selling_List_ral);
        // all_view is an item of the goods RecyclerView, so its parent is the list itself and
        // child 0 is the top row after the reload.
        RecyclerView rows = (RecyclerView) centre.findViewById(R.id.all_view).getParent();
        waitFor(() -> "男士休闲夹克".equals(text(rows.getChildAt(0), R.id.shop_name_tv)));
        besides(screen, "智能手机 8GB+128GB", R.id.shop_bargain_type_btn).performClick();
        // The in-progress bargain's button must send bargain_first_id 3. The 0 here is only the
        // fallback for a missing extra.
        assertEquals(3, shadowOf(centre).getNextStartedActivity().getIntExtra("bargain_first_id", 0));
    }

    @Test
    public void aBargainIsCutOnceByEachUserAndBoughtAtItsPrice() throws Exception {
        // A second account is used, so this cut is that user's first on the bargain.
        login("13900139000", "654321");
        SPBargainCenterActivity centre = openEntry("砍价", SPBargainCenterActivity.class);
        View list = shown(centre, "智能手机 8GB+128GB");
        besides(list, "智能手机 8GB+128GB", R.id.shop_bargain_type_btn).performClick();
        SPBargainingActivity bargain = next(centre, SPBargainingActivity.class);
        // Before the cut the bargain stands at ¥1950.00 against an original ¥1999.00.
        View screen = shown(bargain, "¥1950.00");
        assertEquals("原价¥1999.00", text(screen, R.id.original_price));
        click(bargain, R.id.help_chop_tv);
        // The cut amount isn't fixed, so the test only bounds the new price to ¥1900.00 through
        // ¥1945.00, that is a cut of ¥5.00 to ¥50.00.
        waitFor(() -> !"¥1950.00".equals(text(screen, R.id.current_price_tv)));
        // substring(1) drops the leading ¥ so BigDecimal can parse the rest and keep its two
        // decimals.
        BigDecimal price = new BigDecimal(text(screen, R.id.current_price_tv).substring(1));
        assertTrue(price.compareTo(new BigDecimal("1900.00")) >= 0 && price.compareTo(new BigDecimal("1945.00")) <= 0);
        ListView helpers = screen.findViewById(R.id.bargain_list);
        // Subtracting two scale-2 BigDecimals prints two decimals, matching the helper row's
        // format. For example, a price of ¥1932.50 gives 砍掉了¥17.50.
        assertEquals("小红 砍掉了¥" + new BigDecimal("1950.00").subtract(price), helpers.getAdapter().getItem(0));
        // A second cut by the same user is refused with a toast.
        click(bargain, R.id.help_chop_tv);
        waitFor(() -> "您已经砍过了".equals(ShadowToast.getTextOfLatestToast()));
        click(bargain, R.id.buy_now_tv);
        View confirm = next(bargain, SPConfirmNormalOrderActivity.class).getWindow().getDecorView();
        // The confirm screen's goods fee must be the cut price, not the original.
        waitFor(() -> ("¥" + price).equals(text(confirm, R.id.goods_fee_tv)));
    }

    @Test
    public void myBargainsByStatusAndABoughtOneOpensItsOrder() throws Exception {
        login("13800138000", "123456");
        SPBargainCenterActivity centre = openEntry("砍价", SPBargainCenterActivity.class);
        click(centre, R.id.my_bargain_tv);
        // The my-bargains tab's container is two levels above its all_ral tab. Lookups made inside
        // it skip the goods list, which shows the same names.
        View mine = (View) centre.findViewById(R.id.all_ral).getParent().getParent();
        waitFor(() -> findText(mine, "老人大字手机") != null);
        // The phone is expected to show 活动已结束 and the jacket 待购买. Only the jacket's button opens a
        // bargain that can be bought, at ¥199.00.
        assertEquals("活动已结束", textBesides(mine, "老人大字手机", R.id.shop_bargain_desc_tv));
        assertEquals("待购买", textBesides(mine, "男士休闲夹克", R.id.shop_bargain_type_btn));
        besides(mine, "男士休闲夹克", R.id.shop_bargain_type_btn).performClick();
        SPBargainingActivity bargain = next(centre, SPBargainingActivity.class);
        shown(bargain, "¥199.00");
        click(bargain, R.id.buy_now_tv);
        SPConfirmNormalOrderActivity confirm = next(bargain, SPConfirmNormalOrderActivity.class);
        waitFor(() -> "¥199.00".equals(text(confirm.getWindow().getDecorView(), R.id.goods_fee_tv)));
        // An order needs a consignee. The address list is started for a result, its first address
        // is picked, and the result goes back to the confirm screen before submit.
        click(confirm, R.id.consignee_layout);
        SPConsigneeAddressListActivity addresses = nextForResult(confirm, SPConsigneeAddressListActivity.class);
        ListView addressLv = addresses.findViewById(R.id.address_list_view);
        waitFor(() -> addressLv.getCount() > 0);
        addressLv.performItemClick(null, 0, 0);
        returnResult(confirm, addresses);
        click(confirm, R.id.submit_tv);
        // Submit answers asynchronously. peek leaves the intent queued while polling, so next can
        // still take the pay screen afterwards.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        SPOrder order = (SPOrder) next(confirm, SPPayListActivity.class).getIntent().getSerializableExtra("order");
        assertEquals("199.00", order.getGoodsPrice());

        // Under the unpaid filter the ended phone drops out and the bought jacket stays. Its row
        // now opens the order detail of the order just created.
        click(centre, R.id.bargain_no_pay_ral);
        waitFor(() -> findText(mine, "老人大字手机") == null && findText(mine, "男士休闲夹克") != null);
        row(mine, "男士休闲夹克").performClick();
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(SPNormalOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.getOrderId(), detail.getStringExtra("orderId"));
    }

    @Test
    public void aGoodsRowReusingAFailedBargainsRowShowsItsPriceAndRedButton() throws Exception {
        login("13800138000", "123456");
        SPBargainCenterActivity centre = openEntry("砍价", SPBargainCenterActivity.class);
        shown(centre, "老人大字手机");
        // The goods list is captured before switching tabs, because its adapter later rebinds a
        // holder taken from the other list.
        RecyclerView goods = (RecyclerView) centre.findViewById(R.id.all_view).getParent();
        click(centre, R.id.my_bargain_tv);
        View mine = (View) centre.findViewById(R.id.all_ral).getParent().getParent();
        waitFor(() -> findText(mine, "活动已结束") != null);
        // This is the holder that my-bargains bound for an ended bargain, found through its 活动已结束
        // text.
        RecyclerView.ViewHolder failed = ((RecyclerView) mine.findViewById(R.id.all_view).getParent())
                .findContainingViewHolder(findText(mine, "活动已结束"));
        // Rebinding that holder as goods position 0 stands for a recycled row. The assertions pass
        // only if the goods bind itself makes the price visible and sets the red background,
        // rather than keeping what the earlier bind left.
        goods.getAdapter().onBindViewHolder(failed, 0);
        assertEquals(View.VISIBLE, failed.itemView.findViewById(R.id.shop_bargain_money_tv).getVisibility());
        // getCreatedFromResId reports the drawable resource the button's background was loaded
        // from.
        assertEquals(R.drawable.shape_solid_red_gradient_corners_10dp,
                shadowOf(failed.itemView.findViewById(R.id.shop_bargain_type_btn).getBackground()).getCreatedFromResId());
    }

    @Test
    public void discountsOpenTheirGoodsAtTheirPrice() throws Exception {
        SPDiscountActivity discounts = openEntry("优惠活动", SPDiscountActivity.class);
        View screen = shown(discounts, "零食节全场8折");
        // The discount list holds 零食节全场8折 and 男装直降20元 but must not hold 女装换季清仓.
        assertTrue(findText(screen, "男装直降20元") != null);
        assertNull(findText(screen, "女装换季清仓"));
        row(screen, "零食节全场8折").performClick();
        SPDiscountShopListActivity goods = next(discounts, SPDiscountShopListActivity.class);
        View list = shown(goods, "坚果礼盒1kg");
        // Worked numbers: 8折 prices the ¥59.00 gift box at 59 × 0.8 = ¥47.20. This list writes
        // prices with a space after ¥, unlike the detail screen.
        assertEquals("¥ 47.20", textBesides(list, "坚果礼盒1kg", R.id.product_price_tv));
        besides(list, "坚果礼盒1kg", R.id.product_pic_img).performClick();
        // The picture opens the good's detail with its ordinary id, 1.
        assertEquals("1", shadowOf(goods).getNextStartedActivity().getStringExtra("goodsID"));
    }

    @Test
    public void flashSalesShowTheirTimesAndSellWhileRunning() throws Exception {
        login("13800138000", "123456");
        SPFlashSaleActivity sale = openEntry("限时抢购", SPFlashSaleActivity.class);
        View screen = shown(sale, "西湖龙井茶叶250g");
        LinearLayout times = screen.findViewById(R.id.flash_time_ll);
        // Three sessions are shown: an ended one first, the selected running one second and an
        // upcoming one last, each tab's text ending with its state.
        assertEquals(3, times.getChildCount());
        assertTrue(((TextView) times.getChildAt(0)).getText().toString().endsWith("已结束"));
        assertTrue(times.getChildAt(1).isSelected());
        assertTrue(((TextView) times.getChildAt(2)).getText().toString().endsWith("即将开始"));
        assertEquals("距结束", text(screen, R.id.flash_state_tv));
        // HH:MM:SS with hours 00 or 01, so the running session must end within two hours of now.
        assertTrue(text(screen, R.id.flash_countdown_view).matches("0[01]:\\d\\d:\\d\\d"));
        assertEquals("¥99.00", textBesides(screen, "西湖龙井茶叶250g", R.id.product_price_tv));
        row(screen, "西湖龙井茶叶250g").performClick();
        // The row opens good 4's detail at once. 马上抢 starts its screen only after a server reply,
        // hence the wait before reading prom_id 2.
        assertEquals("4", shadowOf(sale).getNextStartedActivity().getStringExtra("goodsID"));
        findText(screen, "马上抢").performClick();
        waitFor(() -> shadowOf(sale).peekNextStartedActivity() != null);
        assertEquals("2", shadowOf(sale).getNextStartedActivity().getStringExtra("prom_id"));
    }

    @Test
    public void aFinishedFlashSaleIsNotSold() throws Exception {
        login("13800138000", "123456");
        SPFlashSaleActivity sale = openEntry("限时抢购", SPFlashSaleActivity.class);
        View screen = shown(sale, "西湖龙井茶叶250g");
        ((LinearLayout) screen.findViewById(R.id.flash_time_ll)).getChildAt(0).performClick();
        // The first, ended session was just selected, so its goods, among them 手工牛肉干, replace the
        // running session's.
        waitFor(() -> findText(screen, "手工牛肉干") != null);
        // In an ended session the buy button reads 已结束, and tapping it only toasts, with no screen
        // started.
        findText(screen, "已结束").performClick();
        waitFor(() -> "抢购活动已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(sale).getNextStartedActivity());
    }

    @Test
    public void promotedGoodsAreThoseOfRunningPromotions() throws Exception {
        SPGoodsPromoteActivity goods = openEntry("促销商品", SPGoodsPromoteActivity.class);
        View screen = shown(goods, "纯棉短袖T恤");
        // The promoted price uses the same spaced ¥ format as the discount list.
        assertEquals("¥ 49.00", textBesides(screen, "纯棉短袖T恤", R.id.product_price_tv));
        // The name's grandparent is the goods RecyclerView, whose adapter must hold exactly five
        // goods.
        assertEquals(5, ((RecyclerView) findText(screen, "纯棉短袖T恤").getParent().getParent()).getAdapter().getItemCount());
    }

    /** The points mall's good of the name, in its points order. */
    private static SPConfirmIntegralOrderActivity pointsOrder(String name) throws Exception {
        // Each call opens a fresh hub and mall. Tapping the row goes straight to the points
        // confirm screen, with no detail screen between.
        SPIntegralMallActivity mall = openEntry("积分商城", SPIntegralMallActivity.class);
        View screen = shown(mall, name);
        row(screen, name).performClick();
        return next(mall, SPConfirmIntegralOrderActivity.class);
    }

    @Test
    public void thePointsMallSpendsPointsAndPaysTheRest() throws Exception {
        login("13800138000", "123456");
        SPConfirmIntegralOrderActivity confirm = pointsOrder("进口黑巧克力");
        View screen = confirm.getWindow().getDecorView();
        // Worked numbers: the account holds 1200 points and the order uses 1000, shown as -¥10.00,
        // that is 100 points per yuan. ¥25.00 is left to pay.
        waitFor(() -> "可用积分 1200，本单使用 1000 积分".equals(text(screen, R.id.has_point_tv)));
        assertEquals("-¥10.00", text(screen, R.id.order_prom_tv));
        assertEquals("¥25.00", text(screen, R.id.order_amount_tv));
        click(confirm, R.id.consignee_layout);
        SPConsigneeAddressListActivity addresses = nextForResult(confirm, SPConsigneeAddressListActivity.class);
        ListView addressLv = addresses.findViewById(R.id.address_list_view);
        waitFor(() -> addressLv.getCount() > 0);
        addressLv.performItemClick(null, 0, 0);
        returnResult(confirm, addresses);
        click(confirm, R.id.submit_tv);
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The submitted order carries the same split: integralMoney 10.00 and orderAmount 25.00.
        SPOrder order = (SPOrder) next(confirm, SPPayListActivity.class).getIntent().getSerializableExtra("order");
        assertEquals("10.00", order.getIntegralMoney());
        assertEquals("25.00", order.getOrderAmount());
    }

    @Test
    public void notEnoughPointsIsRefused() throws Exception {
        // This account's points are too few for the chocolate, so the confirm screen shows the
        // 积分不足 toast.
        login("13500135000", "111111");
        pointsOrder("进口黑巧克力");
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
    }
}
