/*
 * Robolectric tests of the distribution centre opened from the hub: its order list under each
 * status filter, and its account page with balance, balance log tabs, recharge and withdrawal
 * records. One last test checks that the log comes back after the account fragment is detached and
 * attached again. list finds the first RecyclerView under a view, depth first. waitForRows polls
 * until that list has a given number of items and some given text is on screen.
 */
package com.shop.Attendto.activity.person.distribution;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.activity.person.catipal.SPTopUpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.shop.Attendto.ShopTestSupport.click;
import static com.shop.Attendto.ShopTestSupport.findText;
import static com.shop.Attendto.ShopTestSupport.login;
import static com.shop.Attendto.ShopTestSupport.next;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The distribution centre from the hub, logged in as 13800138000: its orders and my account, on a
 * phone tall enough to show my account's log under its figures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SPDistributionCenterNewActivityTest {

    /**
     * No test here submits a payment or a withdrawal, so one server serves all three tests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ShopTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ShopTestSupport.stopServer();
    }

    private static SPDistributionCenterNewActivity open(String entry) throws Exception {
        // Each test logs in again before a new main screen is set up, and both hub entries used
        // here open the same activity class.
        login("13800138000", "123456");
        SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        findText(main.getWindow().getDecorView(), entry).performClick();
        return next(main, SPDistributionCenterNewActivity.class);
    }

    /** The first list under root. */
    static RecyclerView list(View root) {
        // Checks root itself first, then its children in order and depth first. It returns null
        // when root is not a ViewGroup or holds no RecyclerView.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitForRows(View root, int rows, String text) throws Exception {
        // Counts the adapter's items, not the views laid out. The text may be anywhere under root,
        // not only in the list found.
        waitFor(() -> list(root).getAdapter().getItemCount() == rows && findText(root, text) != null);
    }

    @Test
    public void distributionOrdersByStatus() throws Exception {
        SPDistributionCenterNewActivity centre = open("分销订单");
        View screen = centre.getWindow().getDecorView();
        // The unfiltered list holds 6 orders. Each filter below narrows it: paid to 1, received to
        // 1, finished to 2.
        waitForRows(screen, 6, "进口黑巧克力");
        click(centre, R.id.paid_tv);
        waitForRows(screen, 1, "进口黑巧克力");
        click(centre, R.id.receive_tv);
        waitForRows(screen, 1, "手工牛肉干");
        click(centre, R.id.finish_tv);
        waitForRows(screen, 2, "智能手机 8GB+128GB");
        // A finished row shows the order amount and the commission on one line.
        assertNotNull(findText(screen, "订单金额¥1999.00  佣金¥50.00"));
        assertNotNull(findText(screen, "已完成"));
    }

    @Test
    public void myAccountShowsMyWalletItsLogAndRecords() throws Exception {
        SPDistributionCenterNewActivity centre = open("我的账户");
        View screen = centre.getWindow().getDecorView();
        // The figures are read at once, with no waiting.
        assertEquals("500.00", ((TextView) centre.findViewById(R.id.balance_tv)).getText().toString());
        assertEquals("300.00", ((TextView) centre.findViewById(R.id.all_recharge_tv)).getText().toString());

        // The balance log: all, money in, money out.
        ViewPager pager = centre.findViewById(R.id.viewpager);
        String[] tabs = {"全部", "赚取", "消费"};
        // Expected item counts for each tab in order: all 3, earned 2, spent 1, with the all tab
        // holding both kinds of entry.
        int[] rows = {3, 2, 1};
        for (int i = 0; i < 3; i++) {
            findText(centre.findViewById(R.id.tab_layout), tabs[i]).performClick();
            // The page is reached through the adapter's getItem(i), so the test relies on tab
            // order matching page order.
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            // The earned tab is checked for a +200.00 entry, and the others for a -59.00 entry.
            waitForRows(page, rows[i], i == 1 ? "+200.00" : "-59.00");
        }

        click(centre, R.id.recharge_history_tv);
        waitForRows(centre.findViewById(R.id.history_rv), 2, "充值(支付宝)");
        click(centre, R.id.withdrawal_history_tv);
        // The single withdrawal record shows its status and its 2.00 fee on one line.
        waitForRows(centre.findViewById(R.id.history_rv), 1, "已打款  手续费2.00元");

        click(centre, R.id.account_recharge_ll);
        SPTopUpActivity topUp = next(centre, SPTopUpActivity.class);
        assertNotNull(findText(topUp.getWindow().getDecorView(), "当前余额：¥500.00"));
        click(centre, R.id.back_ral);
        // The back button finishes the centre itself.
        assertTrue(centre.isFinishing());
    }

    @Test
    public void myAccountLogComesBackWithItsView() throws Exception {
        SPDistributionCenterNewActivity centre = open("我的账户");
        // The first list inside the pager is the all tab, with 3 entries.
        waitForRows(centre.findViewById(R.id.viewpager), 3, "-59.00");
        Fragment account = centre.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // commitNow runs each transaction at once, so the fragment's view is torn down by the
        // detach and rebuilt by the attach before the checks below.
        centre.getSupportFragmentManager().beginTransaction().detach(account).commitNow();
        centre.getSupportFragmentManager().beginTransaction().attach(account).commitNow();
        ViewPager pager = centre.findViewById(R.id.viewpager);
        waitForRows(pager, 3, "-59.00");
        // After the reattach, the pager's adapter still offers all three tabs.
        assertEquals(3, pager.getAdapter().getCount());
    }
}
