/*
 * Covers sign-in from the main hub against a local test server that is started once for the class:
 * mobile and password login, registration with picture and SMS codes, password recovery, WeChat
 * and QQ login through an account-binding screen, and logout from the settings. Third-party
 * authorization is driven through system properties; without an openid property the login tap
 * shows a cancellation toast, and an after-test hook clears the openid properties. Tests read the
 * server's current picture code and sent SMS codes to fill the forms, and check the application's
 * logged-in user afterwards.
 */
package com.shop.Attendto.activity.person.user;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.person.SPUserRequest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.shop.Attendto.ShopTestSupport.click;
import static com.shop.Attendto.ShopTestSupport.findText;
import static com.shop.Attendto.ShopTestSupport.next;
import static com.shop.Attendto.ShopTestSupport.server;
import static com.shop.Attendto.ShopTestSupport.type;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SPLoginActivityTest {

    /**
     * Holds the application singleton whose logged-in user every test checks.
     */
    private final SPMobileApplication app = SPMobileApplication.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        ShopTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ShopTestSupport.stopServer();
    }

    @After
    public void clearSettings() {
        // Clears the openid properties so a later test's third-party tap sees no authorization
        // unless it sets them itself.
        System.clearProperty("umeng.weixin.openid");
        System.clearProperty("umeng.qq.openid");
    }

    /** The hub's login entry. */
    private SPLoginActivity openLogin() throws Exception {
        SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        // The hub's login entry may not be shown at once, so the click waits for it.
        waitFor(() -> findText(main.getWindow().getDecorView(), "登录") != null);
        findText(main.getWindow().getDecorView(), "登录").performClick();
        // The login screen is the activity started by that click.
        return next(main, SPLoginActivity.class);
    }

    private void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logInWithMobileAndPassword() throws Exception {
        SPLoginActivity login = openLogin();
        click(login, R.id.login_tv);
        // An empty form is refused before any request, with a toast asking for the mobile number.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mobile_et, "13800138000");
        type(login, R.id.pwd_et, "000000");
        click(login, R.id.login_tv);
        // A wrong password gets a server error toast and leaves the user logged out.
        waitForToast("账号或密码错误");
        assertFalse(app.isLogined());
        type(login, R.id.pwd_et, "123456");
        click(login, R.id.login_tv);
        waitFor(app::isLogined);
        assertEquals("1", app.getLoginUser().getUserID());
        // A successful login closes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithCaptchaAndSmsCode() throws Exception {
        // The server itself sends no SMS code for a wrong picture code.
        String[] answer = {null};
        // Calls the request directly to show that the server rejects a wrong picture code and
        // sends no SMS.
        SPUserRequest.sendSmsValidateCode("13700137000", "1", "wrong", (msg, r) -> answer[0] = "sent",
                new SPFailureListener() {
                    @Override
                    public void onResponse(String msg, int errorCode) {
                        answer[0] = msg;
                    }
                });
        waitFor(() -> answer[0] != null);
        assertEquals("图形验证码错误", answer[0]);
        click(openLogin(), R.id.register_tv);
        // The login screen is reached through its static instance because openLogin's result went
        // straight into click.
        SPRegisterActivity register = next(SPLoginActivity.getInstance(), SPRegisterActivity.class);
        ImageView captchaImg = register.findViewById(R.id.random_code_img);
        waitFor(() -> captchaImg.getDrawable() != null);
        Drawable first = captchaImg.getDrawable();
        type(register, R.id.phone_num_et, "13700137000");
        type(register, R.id.validate_code_et, "wrong");
        click(register, R.id.send_code_tv);
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        // A rejected picture code makes the screen load a new captcha image.
        waitFor(() -> captchaImg.getDrawable() != first);
        // lastCaptcha returns the code of the most recently served captcha, which is the one now
        // shown.
        type(register, R.id.validate_code_et, server.lastCaptcha());
        click(register, R.id.send_code_tv);
        // The send button is disabled once the SMS request succeeds.
        waitFor(() -> !register.findViewById(R.id.send_code_tv).isEnabled());
        type(register, R.id.phone_num_et, "13700137000");
        // Typing the phone number again does not enable the send button again.
        assertFalse(register.findViewById(R.id.send_code_tv).isEnabled());
        type(register, R.id.check_code_et, server.smsCode("13700137000"));
        type(register, R.id.password_et, "abcdef");
        type(register, R.id.re_password_et, "abcdeg");
        click(register, R.id.register_tv);
        // Mismatched passwords are refused locally with a toast.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.re_password_et, "abcdef");
        click(register, R.id.register_tv);
        waitFor(app::isLogined);
        assertEquals("13700137000", app.getLoginUser().getMobile());
        // Registering logs the new user in and opens the main activity.
        next(register, SPMainActivity.class);
    }

    @Test
    public void findThePasswordThenLogInWithTheNewOne() throws Exception {
        SPLoginActivity login = openLogin();
        click(login, R.id.forget_pwd_tv);
        SPFindPasswordActivity find = next(login, SPFindPasswordActivity.class);
        waitFor(() -> ((ImageView) find.findViewById(R.id.random_code_img)).getDrawable() != null);
        type(find, R.id.mobile_et, "13900139000");
        type(find, R.id.check_code_et, server.lastCaptcha());
        click(find, R.id.first_next_tv);
        // The three steps share one screen, and each step's layout is shown only after the
        // previous step succeeds.
        waitFor(() -> find.findViewById(R.id.second_layout).isShown());
        click(find, R.id.verification_code_tv);
        // The SMS code is read from the server once sent; a fixed wrong code is typed first to
        // check the rejection.
        waitFor(() -> server.smsCode("13900139000") != null);
        type(find, R.id.verification_code_et, "000000");
        click(find, R.id.second_next_tv);
        waitForToast("短信验证码错误");
        type(find, R.id.verification_code_et, server.smsCode("13900139000"));
        click(find, R.id.second_next_tv);
        waitFor(() -> find.findViewById(R.id.third_layout).isShown());
        type(find, R.id.new_pwd_et, "newpass1");
        type(find, R.id.again_pwd_et, "newpass1");
        click(find, R.id.done_tv);
        // After the new password is saved the recovery screen closes, back to the same login
        // screen, where the new password then works.
        waitFor(find::isFinishing);
        type(login, R.id.mobile_et, "13900139000");
        type(login, R.id.pwd_et, "newpass1");
        click(login, R.id.login_tv);
        waitFor(app::isLogined);
    }

    @Test
    public void weChatBindsToAnAccountThenLogsStraightIn() throws Exception {
        SPLoginActivity login = openLogin();
        click(login, R.id.wx_icon_tv);
        // Without an openid property, the WeChat tap reports a cancelled authorization.
        assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
        System.setProperty("umeng.weixin.openid", "wx-openid-1");
        System.setProperty("umeng.weixin.name", "微信用户");
        click(login, R.id.wx_icon_tv);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SPBindAccountActivity bind = next(login, SPBindAccountActivity.class);
        // The binding screen greets the user with the WeChat name taken from the system property.
        assertEquals("亲爱的微信用户", ((TextView) bind.findViewById(R.id.account_type)).getText().toString());
        type(bind, R.id.account_mobile_et, "13800138000");
        click(bind, R.id.account_send_code_tv);
        waitFor(() -> server.smsCode("13800138000") != null);
        type(bind, R.id.account_code_et, server.smsCode("13800138000"));
        click(bind, R.id.bind_tv);
        waitFor(app::isLogined);
        assertEquals("1", app.getLoginUser().getUserID());

        // Logging out and tapping WeChat again logs straight in, because the openid is now bound
        // to the account.
        app.setLoginUser(null);
        SPLoginActivity again = openLogin();
        click(again, R.id.wx_icon_tv);
        waitFor(app::isLogined);
        assertEquals("1", app.getLoginUser().getUserID());
    }

    @Test
    public void qqRegistersANewBoundAccount() throws Exception {
        System.setProperty("umeng.qq.openid", "qq-openid-1");
        SPLoginActivity login = openLogin();
        click(login, R.id.qq_icon_tv);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SPBindAccountActivity bind = next(login, SPBindAccountActivity.class);
        click(bind, R.id.register_tv);
        type(bind, R.id.register_mobile_et, "13800138000");
        click(bind, R.id.register_send_code_tv);
        // A mobile number that is already registered is refused when asking for a code.
        waitForToast("该手机号已注册");
        type(bind, R.id.register_mobile_et, "13600136000");
        type(bind, R.id.register_pwd_et, "qqpass1");
        click(bind, R.id.register_send_code_tv);
        waitFor(() -> !bind.findViewById(R.id.register_send_code_tv).isEnabled());
        type(bind, R.id.register_code_et, server.smsCode("13600136000"));
        click(bind, R.id.bind_tv);
        // The agreement checkbox must be ticked before binding is accepted.
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.agree_img);
        click(bind, R.id.bind_tv);
        waitFor(app::isLogined);
        assertEquals("13600136000", app.getLoginUser().getMobile());
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        SPLoginActivity login = openLogin();
        type(login, R.id.mobile_et, "13800138000");
        type(login, R.id.pwd_et, "123456");
        click(login, R.id.login_tv);
        waitFor(app::isLogined);
        SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        // Once logged in, a freshly created hub no longer shows the login entry.
        assertNull(findText(main.getWindow().getDecorView(), "登录"));
        findText(main.getWindow().getDecorView(), "设置").performClick();
        SPSettingListActivity settings = next(main, SPSettingListActivity.class);
        click(settings, R.id.exit_tv);
        waitFor(() -> !app.isLogined());
        // Logging out from the settings also closes the settings screen.
        assertTrue(settings.isFinishing());
    }
}
