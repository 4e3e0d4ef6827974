/*
 * Robolectric tests of checking out from the server's seeded catalogue. Each test starts a fresh
 * test server and logs in. buyNow opens a product's detail, taps buy now and waits until the
 * confirm screen has priced the order. Child screens for address, coupon, note and pick-up details
 * are opened with nextForResult and handed back with returnResult, so the confirm screen's totals
 * can be checked after each step. orderPaidOrToPay then checks which screen submission started and
 * returns the order it carried.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.shop.Attendto.R;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.activity.common.SPPayCompletedActivity;
import com.shop.Attendto.activity.common.SPPayListActivity;
import com.shop.Attendto.activity.common.SPTextAreaViewActivity;
import com.shop.Attendto.activity.person.address.SPConsigneeAddressListActivity;
import com.shop.Attendto.activity.person.order.SPNormalOrderListActivity;
import com.shop.Attendto.activity.person.user.SPCouponListActivity;
import com.shop.Attendto.model.order.SPOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.shop.Attendto.ShopTestSupport.click;
import static com.shop.Attendto.ShopTestSupport.login;
import static com.shop.Attendto.ShopTestSupport.next;
import static com.shop.Attendto.ShopTestSupport.nextForResult;
import static com.shop.Attendto.ShopTestSupport.returnResult;
import static com.shop.Attendto.ShopTestSupport.type;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs against a fresh server and starts logged in as 13800138000.
 */
@RunWith(RobolectricTestRunner.class)
public class SPConfirmNormalOrderActivityTest {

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
     * Assumes the id names a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A product's detail, then buy now: the confirm screen, priced. */
    private <T extends SPConfirmOrderBaseActivity> T buyNow(String goodsId, Class<T> screen) throws Exception {
        // The detail screen takes the goods id as a String extra under "goodsID".
        SPProductDetailActivity detail = Robolectric.buildActivity(SPProductDetailActivity.class,
                new Intent().putExtra("goodsID", goodsId)).setup().get();
        // Buy now is tapped only after the product has loaded, shown by its name being filled.
        waitFor(() -> text(detail, R.id.product_name_tv).length() > 0);
        click(detail, R.id.buy_now_tv);
        // The caller picks the confirm screen class, because goods "1" opens the normal confirm
        // screen and goods "13" opens the virtual one.
        T confirm = next(detail, screen);
        // An empty amount means the confirm screen's price request has not answered yet.
        waitFor(() -> text(confirm, R.id.order_amount_tv).length() > 0);
        return confirm;
    }

    private static SPOrder orderPaidOrToPay(android.app.Activity confirm, Class<?> screen) throws Exception {
        // Submitting is asynchronous, so this waits with peek, which leaves the intent in place.
        // The get on the next line consumes it.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent intent = shadowOf(confirm).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The order travels to the next screen as a Serializable extra under "order".
        return (SPOrder) intent.getSerializableExtra("order");
    }

    @Test
    public void confirmWithAnAddressACouponAndANoteThenPay() throws Exception {
        SPConfirmNormalOrderActivity confirm = buyNow("1", SPConfirmNormalOrderActivity.class);
        assertEquals("¥10.00", text(confirm, R.id.shipping_fee_tv));
        // ¥69.00 is the ¥10.00 shipping on top of ¥59.00. ¥59.00 is what the pick-up test pays
        // once shipping drops to ¥0.00.
        assertEquals("¥69.00", text(confirm, R.id.order_amount_tv));
        click(confirm, R.id.submit_tv);
        // Read at once because, with no address chosen, submission is refused before any request.
        assertEquals("请选择收货地址", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        click(confirm, R.id.consignee_layout);
        SPConsigneeAddressListActivity addresses = nextForResult(confirm, SPConsigneeAddressListActivity.class);
        ListView addressLv = addresses.findViewById(R.id.address_list_view);
        waitFor(() -> addressLv.getCount() > 0);
        // A null view is enough for the list's click listener to pick position 0.
        addressLv.performItemClick(null, 0, 0);
        returnResult(confirm, addresses);
        // The first address belongs to 小明, and the confirm screen now shows it.
        assertTrue(text(confirm, R.id.order_consignee_tv).startsWith("小明"));

        click(confirm, R.id.order_coupon_view);
        SPCouponListActivity coupons = nextForResult(confirm, SPCouponListActivity.class);
        ListView couponLv = coupons.findViewById(R.id.coupon_lv);
        waitFor(() -> couponLv.getCount() > 0);
        // Exactly one coupon applies to this order.
        assertEquals(1, couponLv.getCount());
        couponLv.performItemClick(null, 0, 0);
        returnResult(confirm, coupons);
        // The coupon takes ¥10.00 off: ¥69.00 becomes ¥59.00 once the screen re-prices.
        waitFor(() -> "¥59.00".equals(text(confirm, R.id.order_amount_tv)));

        click(confirm, R.id.order_message_view);
        SPTextAreaViewActivity note = nextForResult(confirm, SPTextAreaViewActivity.class);
        type(note, R.id.value_et, "请尽快发货");
        // The counter shows characters used out of 200: "请尽快发货" is 5 characters.
        assertEquals("5/200", text(note, R.id.limit_tv));
        click(note, R.id.ok_btn);
        returnResult(confirm, note);

        click(confirm, R.id.submit_tv);
        // With money still owed, submission goes to the payment list, not the completed screen.
        SPOrder order = orderPaidOrToPay(confirm, SPPayListActivity.class);
        // The order carries its amount without the ¥ sign.
        assertEquals("59.00", order.getOrderAmount());
        assertEquals("请尽快发货", order.getUserNote());
    }

    @Test
    public void pickUpAtAStoreByAPickUpPerson() throws Exception {
        SPConfirmNormalOrderActivity confirm = buyNow("1", SPConfirmNormalOrderActivity.class);
        click(confirm, R.id.self_lifting_ll);
        // Choosing pick-up removes the shipping fee after the screen re-prices.
        waitFor(() -> "¥0.00".equals(text(confirm, R.id.shipping_fee_tv)));
        click(confirm, R.id.self_lifting_address_view);
        SPSelectLiftingAddressActivity points = nextForResult(confirm, SPSelectLiftingAddressActivity.class);
        click(points, R.id.lifting_user_rl);
        SPChangeLiftingUserActivity person = nextForResult(points, SPChangeLiftingUserActivity.class);
        type(person, R.id.name_et, "小明");
        type(person, R.id.mobile_et, "13800138000");
        click(person, R.id.save_tv);
        // The pick-up person's name and mobile return to the points screen.
        returnResult(points, person);
        assertEquals("小明", text(points, R.id.lifting_user_name));
        click(points, R.id.confirm_btn);
        // The chosen point goes back to the confirm screen before submitting.
        returnResult(confirm, points);
        click(confirm, R.id.submit_tv);
        SPOrder order = orderPaidOrToPay(confirm, SPPayListActivity.class);
        assertEquals(1, order.getShopId());
        assertEquals("朝阳门店", order.getLiftingAddress().getShopName());
        // ¥59.00 is the goods alone, because pick-up bears no ¥10.00 shipping.
        assertEquals("59.00", order.getOrderAmount());
        // Paid, 查看订单 opens my orders as pick-up orders: no 待收货 tab.
        SPPayListActivity pay = Robolectric.buildActivity(SPPayListActivity.class, new Intent().putExtra("order", order)).setup().get();
        click(pay, R.id.alipay_ll);
        // Makes the next Alipay pay call report success, so the flow reaches the completed screen.
        PayTask.nextPaid(true);
        click(pay, R.id.pay_btn);
        waitFor(pay::isFinishing);
        // A successful payment finishes the pay screen and opens the completed screen.
        SPPayCompletedActivity completed = next(pay, SPPayCompletedActivity.class);
        click(completed, R.id.check_order_tv);
        assertFalse(next(completed, SPNormalOrderListActivity.class).findViewById(R.id.status_receive_tv).isShown());
    }

    @Test
    public void thePickUpPointsOpenedBeforeTheyCameConfirmNone() {
        // The confirm screen sends no list while its pick-up points have not come.
        SPSelectLiftingAddressActivity points = Robolectric.setupActivity(SPSelectLiftingAddressActivity.class);
        // Built with no extras, so the screen has no pick-up points. Confirming still sets a
        // result.
        click(points, R.id.confirm_btn);
        // The result code the points screen sets when it is confirmed with none.
        assertEquals(109, shadowOf(points).getResultCode());
    }

    @Test
    public void aVirtualOrderPaidByTheBalanceIsPaid() throws Exception {
        // Goods "13" is virtual and opens the virtual confirm screen.
        SPConfirmVirtualOrderActivity confirm = buyNow("13", SPConfirmVirtualOrderActivity.class);
        // The contact phone starts filled with the logged-in mobile.
        assertEquals("13800138000", text(confirm, R.id.phone_et));
        confirm.findViewById(R.id.order_balance_sth).performClick();
        // The balance covers the whole ¥30.00 order, so nothing is left to pay.
        waitFor(() -> "¥0.00".equals(text(confirm, R.id.order_amount_tv)));
        assertEquals("-¥30.00", text(confirm, R.id.balance_fee_tv));
        click(confirm, R.id.submit_tv);
        // Fully paid by balance, the order skips the payment list and goes straight to the
        // completed screen.
        SPOrder order = orderPaidOrToPay(confirm, SPPayCompletedActivity.class);
        assertEquals(1, order.getPayStatus());
        assertEquals(5, order.getPromType());
    }
}
