package com.shop.Attendto.activity.person.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.activity.common.SPPushMessageListActivity;
import com.shop.Attendto.activity.person.order.SPNormalOrderDetailActivity;
import com.shop.Attendto.activity.shop.SPFlashSaleActivity;
import com.shop.Attendto.adapter.SPMessageListAdapter;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPMobileHttpRequest;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.SPMessageList;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.shop.Attendto.ShopTestSupport.findText;
import static com.shop.Attendto.ShopTestSupport.login;
import static com.shop.Attendto.ShopTestSupport.next;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages and push messages from the hub, logged in as 13800138000, each on a fresh server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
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

    /**
     * Builds the hub afresh each call and taps the entry by its shown text; the screen returned is
     * the one that tap started.
     */
    private <T extends Activity> T openEntry(String entry, Class<T> screen) {
        SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        findText(main.getWindow().getDecorView(), entry).performClick();
        return next(main, screen);
    }

    /** The text shown in a row or card: tapping it taps the row or card that holds it. */
    private static void tap(Activity screen, String text) {
        ((View) findText(screen.getWindow().getDecorView(), text).getParent()).performClick();
    }

    /** The category's messages, opened from its row in the message centre. */
    private SPMessageListActivity openCategory(String category, String newestTitle) throws Exception {
        SPMessageCenterActivity centre = openEntry("消息中心", SPMessageCenterActivity.class);
        // The centre's rows come from the server, so the category text is waited for before it can
        // be tapped.
        waitFor(() -> findText(centre.getWindow().getDecorView(), category) != null);
        tap(centre, category);
        SPMessageListActivity list = next(centre, SPMessageListActivity.class);
        // The list loads asynchronously; seeing the newest title means the category's messages
        // have arrived.
        waitFor(() -> findText(list.getWindow().getDecorView(), newestTitle) != null);
        return list;
    }

    private static int unreadCount() throws Exception {
        // A one-slot array, because the lambda can only capture an effectively final local; null
        // means no answer yet.
        Integer[] count = {null};
        SPUserRequest.getUserMessageNoReadCount((msg, response) -> count[0] = (Integer) response, null);
        waitFor(() -> count[0] != null);
        return count[0];
    }

    @Test
    public void aCategoryOfTheCentreListsItsMessagesAndOneOpensItsOrder() throws Exception {
        SPMessageListActivity logistics = openCategory("物流消息", "订单已发货");
        assertEquals("物流消息", ((TextView) logistics.findViewById(R.id.title_tv)).getText().toString());
        assertNotNull(findText(logistics.getWindow().getDecorView(), "订单编号：2026010100007"));
        tap(logistics, "订单已发货");
        Intent order = shadowOf(logistics).getNextStartedActivity();
        assertEquals(SPNormalOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order id is handed on as a String extra, not an int.
        assertEquals("7", order.getStringExtra("orderId"));
    }

    @Test
    public void aRowReusedForAMessageWithEmptyTextsKeepsNoneOfTheLastOnes() throws Exception {
        SPMessageListActivity logistics = openCategory("物流消息", "订单已发货");
        TextView title = findText(logistics.getWindow().getDecorView(), "订单已发货");
        // The view with id message_detail_rl sits two levels under the RecyclerView, so its
        // grandparent is the list itself.
        RecyclerView rows = (RecyclerView) logistics.findViewById(R.id.message_detail_rl).getParent().getParent();
        RecyclerView.ViewHolder row = rows.findContainingViewHolder(title);
        SPMessageListAdapter adapter = (SPMessageListAdapter) rows.getAdapter();
        // This message has a title but no time, content or order number.
        adapter.updateData(Collections.singletonList(SPMobileHttpRequest.toModel(
                new JSONObject("{\"message_title\":\"订单已签收\",\"is_see\":\"1\",\"order_type\":\"0\"}"), SPMessageList.class)));
        // The holder still shows the first message, so any text the bind does not reset would stay
        // visible.
        adapter.onBindViewHolder(row, 0);
        assertEquals("订单已签收", title.getText().toString());
        for (int id : new int[]{R.id.message_time, R.id.message_content, R.id.message_sn}) {
            assertEquals("", ((TextView) row.itemView.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void readingAMessageLowersTheUnreadCountAndShowsIt() throws Exception {
        // Read before reading a message, so the check below does not depend on how many unread
        // messages the server starts with.
        int unread = unreadCount();
        SPMessageListActivity notices = openCategory("通知消息", "商城系统升级通知");
        View dot = ((View) findText(notices.getWindow().getDecorView(), "商城系统升级通知").getParent())
                .findViewById(R.id.message_see_img);
        // The unread dot shows on the row before the message is opened.
        assertTrue(dot.isShown());
        tap(notices, "商城系统升级通知");
        SPMessageDetailActivity detail = next(notices, SPMessageDetailActivity.class);
        waitFor(() -> findText(detail.getWindow().getDecorView(), "1月10日凌晨2点至4点系统升级，期间暂停下单，敬请谅解。") != null);
        // The row's dot is hidden only after the detail has loaded, so it is waited for.
        waitFor(() -> !dot.isShown());
        assertEquals(unread - 1, unreadCount());
    }

    @Test
    public void anActivityNotStartedOrFinishedOnlyToasts() throws Exception {
        SPMessageListActivity activities = openCategory("活动消息", "碎花连衣裙限时抢购预告");
        tap(activities, "碎花连衣裙限时抢购预告");
        // Only the prefix is checked, because the toast ends with the activity's start time.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("活动开始时间："));
        tap(activities, "女装换季清仓");
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        // An ended activity only toasts and starts no screen.
        assertNull(shadowOf(activities).getNextStartedActivity());
        tap(activities, "限时抢购进行中");
        assertEquals(SPFlashSaleActivity.class.getName(),
                shadowOf(activities).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredPushShowsInTheList() throws Exception {
        JPushInterface.deliverNotification(SPMobileApplication.getInstance(), "发货提醒", "您的订单已发货");
        // Runs the main looper so the delivered notification is stored before the push list opens.
        shadowOf(Looper.getMainLooper()).idle();
        SPPushMessageListActivity pushes = openEntry("推送消息", SPPushMessageListActivity.class);
        assertNotNull(findText(pushes.getWindow().getDecorView(), "发货提醒"));
        assertNotNull(findText(pushes.getWindow().getDecorView(), "您的订单已发货"));
    }
}
