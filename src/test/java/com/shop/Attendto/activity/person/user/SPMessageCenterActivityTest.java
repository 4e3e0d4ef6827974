package com.shop.Attendto.activity.person.user;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.activity.common.SPPushMessageListActivity;
import com.shop.Attendto.global.SPMobileApplication;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.shop.Attendto.ShopTestSupport.findText;
import static com.shop.Attendto.ShopTestSupport.login;
import static com.shop.Attendto.ShopTestSupport.next;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Messages and push messages from the hub, logged in as 13800138000, each on a fresh server. */
@RunWith(RobolectricTestRunner.class)
public class SPMessageCenterActivityTest {

    @Before
    public void startServer() throws Exception {
        ShopTestSupport.startServer();
        login("13800138000", "123456");
    }

    @After
    public void stopServer() {
        ShopTestSupport.stopServer();
    }

    private <T extends Activity> T openEntry(String entry, Class<T> screen) {
        SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        findText(main.getWindow().getDecorView(), entry).performClick();
        return next(main, screen);
    }

    @Test
    public void theMessageCentreListsTheCategories() throws Exception {
        SPMessageCenterActivity centre = openEntry("消息中心", SPMessageCenterActivity.class);
        View screen = centre.getWindow().getDecorView();
        waitFor(() -> findText(screen, "通知消息") != null);
        assertNotNull(findText(screen, "商城系统升级通知"));
        assertNotNull(findText(screen, "活动消息"));
        assertNotNull(findText(screen, "物流消息"));
    }

    @Test
    public void aStoredPushShowsInTheList() throws Exception {
        JPushInterface.deliverNotification(SPMobileApplication.getInstance(), "发货提醒", "您的订单已发货");
        shadowOf(Looper.getMainLooper()).idle();
        SPPushMessageListActivity pushes = openEntry("推送消息", SPPushMessageListActivity.class);
        assertNotNull(findText(pushes.getWindow().getDecorView(), "发货提醒"));
        assertNotNull(findText(pushes.getWindow().getDecorView(), "您的订单已发货"));
    }
}
