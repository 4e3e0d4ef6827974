/*
 * Calls the login request directly to check that a refused login reaches the failure listener with
 * the server's message and code. It also checks that the application keeps the logged-in user
 * across a restart until it is cleared, and that isEmpty treats null as empty. The login helper
 * stores the listener's result in the answer array and waits until the first slot is filled. A
 * success puts the user object in slot 0; a failure puts the message in slot 0 and the error code
 * in slot 1.
 */
package com.shop.Attendto.http.base;

import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.shop.Attendto.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SPMobileHttpRequestTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with both slots null.
     */
    private final Object[] answer = new Object[2];

    @BeforeClass
    public static void startServer() throws Exception {
        ShopTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ShopTestSupport.stopServer();
    }

    private void login(String mobile, String password) throws Exception {
        // The password goes through SPUtils.md5WithAuthCode before being sent, never as typed.
        SPUserRequest.doLogin(mobile, SPUtils.md5WithAuthCode(password), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                answer[0] = response;
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                answer[0] = msg;
                answer[1] = errorCode;
            }
        });
        waitFor(() -> answer[0] != null);
    }

    @Test
    public void aRefusedLoginReachesTheFailureListenerWithTheServersMessage() throws Exception {
        login("13800138000", "wrong");
        assertEquals("账号或密码错误", answer[0]);
        assertEquals(-1, answer[1]);
    }

    @Test
    public void theLoggedInUserIsKeptAcrossAStartUntilLogout() throws Exception {
        login("13800138000", "123456");
        SPUser user = (SPUser) answer[0];
        assertEquals("1", user.getUserID());
        SPMobileApplication app = SPMobileApplication.getInstance();
        app.setLoginUser(user);
        // Calling onCreate again stands for an app start. The user set before it must come back
        // with the same token, and once it is cleared the app must report no login.
        app.onCreate();
        assertEquals(user.getToken(), app.getLoginUser().getToken());
        app.setLoginUser(null);
        app.onCreate();
        assertFalse(app.isLogined());
    }

    @Test
    public void isEmptyTakesNullAsEmpty() {
        assertTrue(SPStringUtils.isEmpty(null));
        assertTrue(SPStringUtils.isEmpty(""));
        assertFalse(SPStringUtils.isEmpty("a"));
    }
}
