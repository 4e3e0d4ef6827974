package com.shop.Attendto;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.Attendto.common.SPMobileConstants;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.utils.SPUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the shop server stand-in, the looper wait and finding a text on screen. */
public class ShopTestSupport {

    public static ShopServer server;

    public static void startServer() throws Exception {
        // Port 0 takes any free port. BASE_HOST must be set before any request is built, or
        // requests go elsewhere.
        server = ShopServer.start(0);
        SPMobileConstants.BASE_HOST = "http://localhost:" + server.port() + "/";
    }

    public static void stopServer() {
        // startServer must have run, since server is only set there.
        server.stop();
    }

    /** Makes the FileProvider forget the storage roots it keeps across tests, so it sees this test's. */
    public static void forgetFileProviderRoots() throws Exception {
        // Reads FileProvider's private static sCache by name. The field must exist under that name
        // in the support library used.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Logs the user in through the server, as the login screen does. */
    public static void login(String mobile, String password) throws Exception {
        // The password goes through md5WithAuthCode as the login screen sends it. No error
        // listener is given.
        SPUserRequest.doLogin(mobile, SPUtils.md5WithAuthCode(password), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                SPMobileApplication.getInstance().setLoginUser((SPUser) response);
            }
        }, null);
        // A failed login never sets the user, so this ends in a timeout.
        waitFor(SPMobileApplication.getInstance()::isLogined);
    }

    /** Runs the main looper until the condition holds, for twenty seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Twenty seconds, 20000 ms, of wall time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The sleep gives the server thread time to answer. idleFor then runs main-looper work
            // due within 20 ms of looper time.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The first TextView under root that shows text, or null. */
    public static TextView findText(View root, String text) {
        // Only a whole-text match counts. The search goes depth first in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view, then runs what the tap posted (ButterKnife's debounced clicks re-enable so). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle runs what is due now, not what was posted with a delay.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps v and lets the main looper run what the tap posted (a handler's message, a debounced click). */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a screen from its entry on the hub, as a user does. */
    public static <T extends Activity> T openEntry(String entry, Class<T> screen) {
        SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        findText(main.getWindow().getDecorView(), entry).performClick();
        return next(main, screen);
    }

    /** Opens the screen that activity started last, as the system would. */
    public static <T extends Activity> T next(Activity activity, Class<T> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // No started screen, or a different one, fails with both names in the message.
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + intent);
        }
        // Each call consumes the started intent, so the next call sees the one after.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that activity started last for a result, as called by activity. */
    public static <T extends Activity> T nextForResult(Activity activity, Class<T> screen) {
        T child = next(activity, screen);
        // Without a calling activity, the child's result has nowhere to go.
        shadowOf(child).setCallingActivity(activity.getComponentName());
        return child;
    }

    /** Hands the result that child finished with back to parent, as the system does. */
    public static void returnResult(Activity parent, Activity child) {
        // The parent must have started the child for a result. That intent is consumed here.
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
