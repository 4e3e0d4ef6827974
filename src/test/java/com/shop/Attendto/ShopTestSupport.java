package com.shop.Attendto;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the shop server stand-in, the looper wait and finding a text on screen. */
public class ShopTestSupport {

    public static ShopServer server;

    public static void startServer() throws Exception {
        server = ShopServer.start(0);
        SPMobileConstants.BASE_HOST = "http://localhost:" + server.port() + "/";
    }

    public static void stopServer() {
        server.stop();
    }

    /** Logs the user in through the server, as the login screen does. */
    public static void login(String mobile, String password) throws Exception {
        SPUserRequest.doLogin(mobile, SPUtils.md5WithAuthCode(password), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                SPMobileApplication.getInstance().setLoginUser((SPUser) response);
            }
        }, null);
        waitFor(SPMobileApplication.getInstance()::isLogined);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The first TextView under root that shows text, or null. */
    public static TextView findText(View root, String text) {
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

    /**
     * Taps the view, then lets the main thread run what the tap posted: ButterKnife's debounced
     * clicks, app-wide, take no tap until then.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that activity started last, as the system would. */
    public static <T extends Activity> T next(Activity activity, Class<T> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
