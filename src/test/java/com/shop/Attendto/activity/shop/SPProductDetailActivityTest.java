/*
 * Drives the shop's screens under Robolectric against the test server that the class hooks start
 * and stop, covering product detail, category, brand, cart, search and browsing-history flows.
 * Each test reaches its screen in one of two ways. openEntry waits on the main hub for its
 * recommended goods, then clicks an entry by its visible label. openProduct starts the detail
 * screen with a goodsID extra and waits until the name field fills. Tests that need an account log
 * in first with a fixture mobile and password, and every assertion rests on the server's seeded
 * goods, prices, stock and keywords.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.activity.common.SPSearchCommonActivity;
import com.shop.Attendto.activity.person.user.SPBrowsingHistoryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.shop.Attendto.ShopTestSupport.click;
import static com.shop.Attendto.ShopTestSupport.findText;
import static com.shop.Attendto.ShopTestSupport.login;
import static com.shop.Attendto.ShopTestSupport.next;
import static com.shop.Attendto.ShopTestSupport.type;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Tall enough that the goods still show under the hub's many entries.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SPProductDetailActivityTest {

    /**
     * One server and its data serve every test in the class, so state a test changes on the
     * server, such as a cart or a browsing history, is still there for tests that run after it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ShopTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ShopTestSupport.stopServer();
    }

    /**
     * The cast throws if id names a view that isn't a TextView, and a missing id gives a null view
     * and a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The hub, with the recommended goods loaded. */
    private SPMainActivity hub() throws Exception {
        SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        // Goods arrive asynchronously after setupActivity returns, so the hub counts as ready only
        // once the recommended good 坚果礼盒1kg is found in the window.
        waitFor(() -> findText(main.getWindow().getDecorView(), "坚果礼盒1kg") != null);
        return main;
    }

    private <T extends android.app.Activity> T openEntry(String entry, Class<T> screen) throws Exception {
        SPMainActivity main = hub();
        // The entry is found by its label, so a renamed label makes findText return null and the
        // click throws.
        findText(main.getWindow().getDecorView(), entry).performClick();
        return next(main, screen);
    }

    private SPProductDetailActivity openProduct(String goodsId) throws Exception {
        // The detail screen takes the good's id from the goodsID extra, the same key the buy and
        // category intents carry.
        Intent intent = new Intent().putExtra("goodsID", goodsId);
        SPProductDetailActivity detail = Robolectric.buildActivity(SPProductDetailActivity.class, intent).setup().get();
        // The name field stays empty until the detail reply is shown, so a non-empty name marks
        // the screen as loaded.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.product_name_tv).length() > 0);
        return detail;
    }

    @Test
    public void aRecommendedGoodOpensItsDetailAndBuysIt() throws Exception {
        login("13800138000", "123456");
        SPMainActivity main = hub();
        RecyclerView goods = main.findViewById(R.id.main_rv);
        // Takes the second laid-out child of the hub's list. Which row that is depends on the
        // hub's layout and the tall screen the class config sets, and the next wait expects it to
        // be the 坚果礼盒1kg good.
        goods.getChildAt(1).findViewById(R.id.product_pic_img).performClick();
        SPProductDetailActivity detail = next(main, SPProductDetailActivity.class);
        waitFor(() -> "坚果礼盒1kg".equals(text(detail.getWindow().getDecorView(), R.id.product_name_tv)));
        assertEquals("¥59.00", text(detail.getWindow().getDecorView(), R.id.product_price_tv));
        // Good 1 is expected to offer exactly two combination rows.
        assertEquals(2, ((ListView) detail.findViewById(R.id.combination_lv)).getCount());
        click(detail, R.id.buy_now_tv);
        // Buy-now skips the cart and starts the normal-order confirm screen with the same goodsID,
        // 1.
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(SPConfirmNormalOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1", buy.getStringExtra("goodsID"));
    }

    @Test
    public void theChosenSpecPicksThePriceAndAnOutOfStockItemIsRefused() throws Exception {
        login("13800138000", "123456");
        SPProductDetailActivity detail = openProduct("6");
        View screen = detail.getWindow().getDecorView();
        // Good 6 starts at ¥69.00. Choosing 黑色 switches it to ¥79.00 and marks that option
        // selected, so the price follows the chosen spec.
        assertEquals("¥69.00", text(screen, R.id.product_price_tv));
        findText(screen, "黑色").performClick();
        assertEquals("¥79.00", text(screen, R.id.product_price_tv));
        assertTrue(findText(screen, "黑色").isSelected());
        // The 白色 plus L combination is expected to have no stock, so the store label reads 暂时缺货.
        // Both add-to-cart (a 库存不足 toast) and buy-now (no started activity) are then refused.
        findText(screen, "白色").performClick();
        findText(screen, "L").performClick();
        assertEquals("暂时缺货", text(screen, R.id.product_store_tv));
        click(detail, R.id.add_cart_tv);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.buy_now_tv);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aVirtualGoodIsBoughtAsAVirtualOrder() throws Exception {
        login("13800138000", "123456");
        // Good 13 is expected to be virtual, so buy-now starts the virtual-order confirm screen
        // instead of the normal one.
        SPProductDetailActivity detail = openProduct("13");
        click(detail, R.id.buy_now_tv);
        assertEquals(SPConfirmVirtualOrderActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void browseByCategory() throws Exception {
        SPCategoryActivity category = openEntry("分类", SPCategoryActivity.class);
        waitFor(() -> findText(category.getWindow().getDecorView(), "手工牛肉干") != null);
        ListView left = category.findViewById(R.id.category_left_lv);
        // Position 2 picks the third category on the left. Its goods replace the first category's,
        // so 手工牛肉干 must disappear and 蓝牙降噪耳机 appear.
        left.performItemClick(left.getChildAt(2), 2, 2);
        waitFor(() -> findText(category.getWindow().getDecorView(), "蓝牙降噪耳机") != null);
        assertNull(findText(category.getWindow().getDecorView(), "手工牛肉干"));
        RecyclerView goods = category.findViewById(R.id.category_goods_rv);
        goods.getChildAt(0).findViewById(R.id.product_pic_img).performClick();
        // The first goods row of that category is expected to be good 10, the id the detail intent
        // carries.
        assertEquals("10", shadowOf(category).getNextStartedActivity().getStringExtra("goodsID"));
    }

    @Test
    public void aBrandOpensItsGoods() throws Exception {
        SPBrandStreetActivity brands = openEntry("品牌街", SPBrandStreetActivity.class);
        RecyclerView brandRv = brands.findViewById(R.id.brand_rv);
        // Brand street must show exactly three brands. The third brand's list holds the earphones
        // and not the gift box.
        waitFor(() -> brandRv.getChildCount() == 3);
        brandRv.getChildAt(2).performClick();
        SPProductListActivity list = next(brands, SPProductListActivity.class);
        waitFor(() -> findText(list.getWindow().getDecorView(), "蓝牙降噪耳机") != null);
        assertNull(findText(list.getWindow().getDecorView(), "坚果礼盒1kg"));
    }

    @Test
    public void myCartTakesACollocationChangesANumberAndChecksOut() throws Exception {
        login("13900139000", "654321");
        SPProductDetailActivity detail = openProduct("1");
        ListView combination = detail.findViewById(R.id.combination_lv);
        // getView with a null convertView builds a fresh row for position 0 outside the list's own
        // children. The click works only through the listener that getView attaches, which acts on
        // the adapter's data.
        combination.getAdapter().getView(0, null, combination).findViewById(R.id.collocation_check_img).performClick();
        click(detail, R.id.add_cart_tv);
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

        SPShopCartActivity cart = openEntry("购物车", SPShopCartActivity.class);
        View screen = cart.getWindow().getDecorView();
        // Worked numbers: ¥94.00 is the good's ¥59.00 plus the ticked member's ¥35.00. Plus
        // doubles it to ¥188.00. Deleting the second member takes off 2 × ¥35.00 and leaves
        // ¥118.00, which is 2 × ¥59.00.
        waitFor(() -> "合计: ¥94.00".equals(text(screen, R.id.total_price_tv)));
        click(cart, R.id.plus_tv);
        waitFor(() -> "合计: ¥188.00".equals(text(screen, R.id.total_price_tv)));
        ListView members = screen.findViewById(R.id.collocate_lv);
        members.getAdapter().getView(1, null, members).findViewById(R.id.delete_img).performClick();
        waitFor(() -> "合计: ¥118.00".equals(text(screen, R.id.total_price_tv)));
        // Deleting the entry empties the cart, so checkout has nothing selected and only shows a
        // toast.
        click(cart, R.id.delete_tv);
        waitFor(() -> screen.findViewById(R.id.empty_layout).isShown());
        click(cart, R.id.checkout_tv);
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchOpensTheGoodsFoundAndKeepsMyKeywords() throws Exception {
        SPSearchCommonActivity search = openEntry("搜索", SPSearchCommonActivity.class);
        // 耳机 is offered as a keyword on the search screen before anything is typed.
        waitFor(() -> findText(search.getWindow().getDecorView(), "耳机") != null);
        findText(search.getWindow().getDecorView(), "耳机").performClick();
        SPProductListActivity list = next(search, SPProductListActivity.class);
        waitFor(() -> findText(list.getWindow().getDecorView(), "蓝牙降噪耳机") != null);
        // The search screen is driven again after the list screen opened. Searching 手机 starts a
        // list with keyword 手机 and puts 手机 first among two saved keywords.
        type(search, R.id.search_et, "手机");
        click(search, R.id.search_btn);
        assertEquals("手机", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));
        ListView keys = search.findViewById(R.id.search_key_list);
        assertEquals("手机", keys.getAdapter().getItem(0));
        assertEquals(2, keys.getAdapter().getCount());
        // Deleting row 0 leaves one keyword, and the clear-all button then leaves none.
        keys.getAdapter().getView(0, null, keys).findViewById(R.id.delete_tv).performClick();
        assertEquals(1, keys.getAdapter().getCount());
        click(search, R.id.search_delete_btn);
        assertEquals(0, keys.getAdapter().getCount());
    }

    @Test
    public void browsingHistoryShowsWhatIViewedAndDeletesIt() throws Exception {
        login("13500135000", "111111");
        // This account has viewed nothing, so its history starts empty. Opening good 4 then
        // records it for the second visit.
        SPBrowsingHistoryActivity empty = openEntry("浏览记录", SPBrowsingHistoryActivity.class);
        waitFor(() -> empty.findViewById(R.id.empty_layout).isShown());
        openProduct("4");
        SPBrowsingHistoryActivity history = openEntry("浏览记录", SPBrowsingHistoryActivity.class);
        View screen = history.getWindow().getDecorView();
        waitFor(() -> findText(screen, "西湖龙井茶叶250g") != null);
        // 编辑 switches the list to editing before the check button is used. The row is the name's
        // grandparent, where check_btn sits.
        findText(screen, "编辑").performClick();
        View item = (View) findText(screen, "西湖龙井茶叶250g").getParent().getParent();
        item.findViewById(R.id.check_btn).performClick();
        click(history, R.id.delete_tv);
        waitFor(() -> screen.findViewById(R.id.empty_layout).isShown());
    }
}
