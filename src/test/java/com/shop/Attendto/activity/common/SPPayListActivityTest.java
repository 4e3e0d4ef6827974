/*
 * Robolectric tests that pay unpaid orders from the to-pay list and top up the balance, against
 * one server that ShopTestSupport starts for the whole class. Each test logs in, reaches its
 * screen through the hub and the ShopTestSupport helpers, and then uses waitFor to poll for
 * results that arrive asynchronously: toasts, finishing screens, started activities and list rows.
 * Each pay test works on its own order number, so an order one test pays is not one that another
 * test reads.
 */
package com.shop.Attendto.activity.common;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.shop.Attendto.R;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.activity.person.catipal.SPTopUpActivity;
import com.shop.Attendto.activity.person.distribution.SPDistributionCenterNewActivity;
import com.shop.Attendto.activity.person.order.SPNormalOrderListActivity;
import com.shop.Attendto.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.shop.Attendto.ShopTestSupport.findText;
import static com.shop.Attendto.ShopTestSupport.login;
import static com.shop.Attendto.ShopTestSupport.next;
import static com.shop.Attendto.ShopTestSupport.openEntry;
import static com.shop.Attendto.ShopTestSupport.tap;
import static com.shop.Attendto.ShopTestSupport.text;
import static com.shop.Attendto.ShopTestSupport.type;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static com.shop.Attendto.activity.person.order.SPNormalOrderListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying my orders of the hub's lists, and topping up my balance, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SPPayListActivityTest {

    /**
     * The server starts once for the class, not once per test, so any change a test makes on it
     * stays for the tests that run after it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ShopTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ShopTestSupport.stopServer();
    }

    /** The pay screen of an unpaid order, opened with its "支付" button in my to-pay list. */
    private static SPPayListActivity payScreen(String orderSn) throws Exception {
        SPNormalOrderListActivity list = openEntry("待付款", SPNormalOrderListActivity.class);
        // row narrows the search to the row of that order number, so the pay button tapped is
        // never one belonging to another order in the list.
        tap(findText(row(list, orderSn), "支付"));
        // The pay screen is taken as the activity the list started, not built directly, so it
        // receives whatever the list passes for that order.
        return next(list, SPPayListActivity.class);
    }

    private static void typePassword(String password) {
        // Assumes the pay-password keypad is the most recent dialog and that each digit key is a
        // view whose text is exactly that digit.
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char digit : password.toCharArray()) {
            findText(keys, String.valueOf(digit)).performClick();
        }
    }

    private static void toast(String text) throws Exception {
        // Polls until the most recent toast carries exactly this text; earlier toasts are not
        // looked at.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOrderIsPaidFromTheBalanceAndShownPaid() throws Exception {
        login("13800138000", "123456");
        SPPayListActivity pay = payScreen("2026010100001");
        // The order's amount and the user's balance are both shown before paying, and the balance
        // line keeps its brackets and inner spaces.
        assertEquals("¥49.90", text(pay, R.id.pay_money_tv));
        assertEquals("( 余额： ¥500.00 )", text(pay, R.id.money_tv));
        // Paying from the balance asks for the pay password, so this tap brings up the keypad
        // dialog that typePassword fills.
        tap(pay.findViewById(R.id.pay_btn));
        typePassword("123456");
        // The pay screen finishes only once the payment is accepted, and then the completed screen
        // is the next activity it started.
        waitFor(pay::isFinishing);
        SPPayCompletedActivity completed = next(pay, SPPayCompletedActivity.class);
        assertEquals("支付金额:¥49.90", text(completed, R.id.pay_money_tv));
        assertEquals("订单编号:2026010100001", text(completed, R.id.pay_trade_no_tv));
        tap(completed.findViewById(R.id.check_order_tv));
        SPNormalOrderListActivity all = next(completed, SPNormalOrderListActivity.class);
        // The order list loads asynchronously, so the test waits for the paid order's new status
        // label instead of asserting at once.
        waitFor(() -> findText(all.getWindow().getDecorView(), "待发货") != null);
        findText(completed.getWindow().getDecorView(), "完成").performClick();
        assertTrue(completed.isFinishing());
    }

    @Test
    public void aWrongPayPasswordAndAShortBalanceAreRefused() throws Exception {
        login("13800138000", "123456");
        SPPayListActivity pay = payScreen("2026010100003");
        tap(pay.findViewById(R.id.pay_btn));
        // A wrong password leaves the screen open for another try, and this second attempt then
        // fails on the balance.
        typePassword("654321");
        toast("支付密码错误");
        tap(pay.findViewById(R.id.pay_btn));
        typePassword("123456");
        toast("余额不足");
        assertFalse(pay.isFinishing());
    }

    @Test
    public void thePayServicesAnswerUnpaidUnlessTheyAreSetToPay() throws Exception {
        login("13800138000", "123456");
        SPPayListActivity pay = payScreen("2026010100004");
        // Each of the three channels is chosen by tapping its row before the shared pay button.
        tap(pay.findViewById(R.id.alipay_ll));
        tap(pay.findViewById(R.id.pay_btn));
        toast("支付失败");
        tap(pay.findViewById(R.id.unionpay_ll));
        tap(pay.findViewById(R.id.pay_btn));
        toast("您已取消了本次订单的支付");
        tap(pay.findViewById(R.id.weixin_ll));
        tap(pay.findViewById(R.id.pay_btn));
        // The WeChat route starts its entry screen asynchronously, so the test waits for a started
        // activity before taking it with next.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, WXPayEntryActivity.class);
        // Without the paid flag, the WeChat entry screen ends with the cancellation toast and the
        // pay screen stays open.
        assertEquals("您已取消了本次订单的支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // From here the next WeChat payment is answered as paid, and the same pay screen is reused
        // with WeChat still selected.
        IWXAPI.nextPaid(true);
        tap(pay.findViewById(R.id.pay_btn));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        WXPayEntryActivity wx = next(pay, WXPayEntryActivity.class);
        assertTrue(pay.isFinishing());
        // The completed screen is started by the WeChat entry screen, not by the pay screen.
        assertEquals("支付金额:¥59.00", text(next(wx, SPPayCompletedActivity.class), R.id.pay_money_tv));
        // Reopening the to-ship list from the hub shows that the server recorded the order as
        // paid.
        SPNormalOrderListActivity toSend = openEntry("待发货", SPNormalOrderListActivity.class);
        waitFor(() -> findText(toSend.getWindow().getDecorView(), "订单编号：2026010100004") != null);
    }

    @Test
    public void myBalanceIsToppedUpOnceThePaymentIsMade() throws Exception {
        login("13900139000", "654321");
        // The balance reaches the top-up screen through the usermoney extra and is shown with a
        // currency sign in front.
        Intent intent = new Intent().putExtra("usermoney", "1280.50");
        SPTopUpActivity topUp = Robolectric.buildActivity(SPTopUpActivity.class, intent).setup().get();
        assertEquals("当前余额：¥1280.50", text(topUp, R.id.balance_tv));
        type(topUp, R.id.amount_et, "100");
        tap(topUp.findViewById(R.id.unionpay_ll));
        tap(topUp.findViewById(R.id.recharge_btn));
        // UnionPay ends with the cancelled top-up toast and does not finish the screen.
        toast("您已取消了本次充值");
        tap(topUp.findViewById(R.id.alipay_ll));
        // Makes the next Alipay payment answer as paid, so this recharge goes through.
        PayTask.nextPaid(true);
        tap(topUp.findViewById(R.id.recharge_btn));
        waitFor(topUp::isFinishing);
        SPRechargeCompletedActivity done = next(topUp, SPRechargeCompletedActivity.class);
        // An amount typed as 100 is shown with two decimals, as 100.00.
        assertEquals("充值金额:¥100.00", text(done, R.id.pay_money_tv));
        tap(done.findViewById(R.id.check_order_tv));
        SPDistributionCenterNewActivity account = next(done, SPDistributionCenterNewActivity.class);
        // The account screen's recharge history shows the new entry with its channel.
        waitFor(() -> findText(account.findViewById(R.id.history_rv), "充值(支付宝支付)") != null);
    }
}
