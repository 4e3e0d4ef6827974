/*
 * Robolectric tests of withdrawing money to Alipay or WeChat, starting from the account hub or
 * from the commission screen. The server is started and the user logged in before each test and
 * stopped after it, so both tests begin from the same balance and commission. Each test types an
 * amount and the pay password, submits, and waits either for a refusal toast or for the success
 * dialog. Confirming that dialog returns to the main screen on tab 3 and finishes the withdraw
 * screen.
 */
package com.shop.Attendto.activity.person.catipal;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.activity.person.distribution.SPDistributionCenterNewActivity;
import com.shop.Attendto.activity.person.distribution.SPTeamCommissionActivity;
import com.shop.Attendto.activity.person.user.SPPayPwdActivity;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.widget.WithdrawSuccessDialog;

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
import static com.shop.Attendto.ShopTestSupport.type;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawals, logged in as 13800138000 (pay password 123456), each on a fresh server. */
@RunWith(RobolectricTestRunner.class)
public class SPWithdrawActivityTest {

    /**
     * Both tests withdraw money, and a new server each time keeps each test's opening figures
     * (500.00 balance, 68.00 cashable commission) apart from what the other test spent.
     */
    @Before
    public void startServer() throws Exception {
        ShopTestSupport.startServer();
        login("13800138000", "123456");
    }

    @After
    public void stopServer() {
        ShopTestSupport.stopServer();
        // Clears the openid that withdrawMyCommissionAndPointsToWeChat sets, so a later test again
        // finds WeChat authorisation cancelled.
        System.clearProperty("umeng.weixin.openid");
    }

    private static <T extends Activity> T openFromHub(String entry, Class<T> screen) {
        // A new main screen is set up on every call. The hub entry whose text matches is clicked,
        // and the screen that this click started is returned.
        SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        findText(main.getWindow().getDecorView(), entry).performClick();
        return next(main, screen);
    }

    private static SPWithdrawActivity opened(Activity from) throws Exception {
        SPWithdrawActivity withdraw = next(from, SPWithdrawActivity.class);
        // Waits until the form's scroll view is shown before any field is read or typed into.
        waitFor(() -> withdraw.findViewById(R.id.withdraw_scrollView).isShown());
        return withdraw;
    }

    private static String text(Activity activity, int id) {
        // Also reads EditText fields, since EditText is a TextView. The text is read as it stands,
        // with no waiting.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void submitAndWaitForToast(SPWithdrawActivity withdraw, String toast) throws Exception {
        click(withdraw, R.id.submit_tv);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void submitAndConfirm(SPWithdrawActivity withdraw) throws Exception {
        click(withdraw, R.id.submit_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WithdrawSuccessDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued tasks, so whatever the confirm click posted has happened
        // before the next activity is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen must be asked for tab index 3, and reading 0 here would mean no index
        // was passed.
        assertEquals(3, next(withdraw, SPMainActivity.class).getIntent().getIntExtra("selectIndex", 0));
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void withdrawMyBalanceToABoundAlipayAccount() throws Exception {
        SPDistributionCenterNewActivity account = openFromHub("我的账户", SPDistributionCenterNewActivity.class);
        click(account, R.id.apply_withdrawal_ll);
        SPWithdrawActivity withdraw = opened(account);
        assertEquals("500.00", text(withdraw, R.id.withdraw_money_tv));
        click(withdraw, R.id.set_pwd_tv);
        // The pay-password screen gets the logged-in user's phone number as its value extra.
        assertEquals("13800138000", next(withdraw, SPPayPwdActivity.class).getIntent().getStringExtra("value"));

        // The fee is 5 per cent, at least 2 yuan and at most 20; a lone point reads as 0.
        type(withdraw, R.id.withdraw_money_et, ".");
        // With the amount read as 0, the fee is 5% of 0 = 0, which is raised to the 2 yuan
        // minimum.
        assertEquals("手续费：2元", text(withdraw, R.id.withdraw_fee_tv));
        type(withdraw, R.id.withdraw_money_et, "20");
        // 20 × 5% = 1, which is raised to the 2 yuan minimum.
        assertEquals("手续费：2元", text(withdraw, R.id.withdraw_fee_tv));
        type(withdraw, R.id.withdraw_money_et, "600");
        // 600 × 5% = 30, which is capped at 20.
        assertEquals("手续费：20元", text(withdraw, R.id.withdraw_fee_tv));
        type(withdraw, R.id.withdraw_pwd_et, "123456");
        // With no Alipay account bound, the submit is refused on that ground before the balance is
        // checked, even though 600 is more than 500.
        submitAndWaitForToast(withdraw, "您还未绑定支付宝");

        click(withdraw, R.id.withdraw_bind_rl);
        SPBindAliActivity bind = next(withdraw, SPBindAliActivity.class);
        type(bind, R.id.real_name_et, "王小明");
        type(bind, R.id.ali_account_et, "xiaoming@alipay.example");
        click(bind, R.id.save_tv);
        // Saving on the bind screen fills the withdraw screen's account line, so the wait reads
        // the withdraw screen while the bind screen is still on top.
        waitFor(() -> "xiaoming@alipay.example".equals(text(withdraw, R.id.withdraw_method_account)));

        // With the account now bound, the 600 still typed is more than the 500 balance.
        submitAndWaitForToast(withdraw, "余额不足");
        type(withdraw, R.id.withdraw_money_et, ".");
        submitAndWaitForToast(withdraw, "提现金额不能为0");
        type(withdraw, R.id.withdraw_money_et, "400");
        type(withdraw, R.id.withdraw_pwd_et, "654321");
        // The wrong password is reported only once the amount is valid (400 ≤ 500).
        submitAndWaitForToast(withdraw, "支付密码错误");
        type(withdraw, R.id.withdraw_pwd_et, "123456");
        submitAndConfirm(withdraw);

        // The hub that the success opens saves me as the server holds me now.
        waitFor(() -> "100.00".equals(SPMobileApplication.getInstance().getLoginUser().getUserMoney()));
        SPDistributionCenterNewActivity again = openFromHub("我的账户", SPDistributionCenterNewActivity.class);
        // The balance falls by the 400 withdrawn (500 − 400 = 100). The 20 fee (5% of 400 is 20,
        // at the cap) shows on the history row.
        assertEquals("100.00", text(again, R.id.balance_tv));
        click(again, R.id.withdrawal_history_tv);
        waitFor(() -> findText(again.findViewById(R.id.history_rv), "申请中  手续费20.00元") != null);
    }

    @Test
    public void withdrawMyCommissionAndPointsToWeChat() throws Exception {
        SPTeamCommissionActivity commission = openFromHub("我的佣金", SPTeamCommissionActivity.class);
        // Commission figures load asynchronously, so the test waits for the cashable amount before
        // reading the others.
        waitFor(() -> "68.00元".equals(text(commission, R.id.cashable_commission_tv)));
        assertEquals("88.00", text(commission, R.id.all_commission_tv));
        assertEquals("11.00元", text(commission, R.id.commission_on_receipt_tv));
        click(commission, R.id.cash_btn);
        SPWithdrawActivity withdraw = opened(commission);
        click(withdraw, R.id.withdraw_all_tv);
        // Withdraw-all fills the amount with the whole cashable commission, 68.00.
        assertEquals("68.00", text(withdraw, R.id.withdraw_money_et));
        // Points are capped at those I hold, 100 to the yuan.
        type(withdraw, R.id.points_et, "5000");
        // The 5000 typed is cut to the 1200 held, and 1200 / 100 = 12 yuan.
        assertEquals("1200", text(withdraw, R.id.points_et));
        assertEquals("可兑换：12元", text(withdraw, R.id.points_fee_tv));

        click(withdraw, R.id.wx_ll);
        click(withdraw, R.id.withdraw_bind_rl);
        // With no WeChat openid set, binding fails at once with the cancelled-authorisation toast.
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        // Setting both properties lets the next binding attempt succeed.
        System.setProperty("umeng.weixin.openid", "wx-openid-1");
        System.setProperty("umeng.weixin.name", "小明");
        click(withdraw, R.id.withdraw_bind_rl);
        waitFor(() -> "已绑定微信".equals(text(withdraw, R.id.withdraw_method_account)));
        type(withdraw, R.id.withdraw_pwd_et, "123456");
        // No amount is retyped, so the 68.00 filled by withdraw-all is what gets submitted.
        submitAndConfirm(withdraw);

        SPTeamCommissionActivity after = openFromHub("我的佣金", SPTeamCommissionActivity.class);
        waitFor(() -> "0.00元".equals(text(after, R.id.cashable_commission_tv)));
        // The whole 68.00 moves from cashable to applied, leaving 0.00 cashable.
        assertEquals("68.00元", text(after, R.id.applied_commission_tv));
    }
}
