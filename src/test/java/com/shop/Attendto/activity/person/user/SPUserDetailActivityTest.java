/*
 * Robolectric tests that drive the profile screen and the screens it opens against a test server
 * that is started before each test and stopped after it, with every test beginning logged in as
 * 13800138000. logIn clears the application's stored user, sends a login, and waits for either a
 * stored user or a failure message. openFromHub opens the main activity, waits for it to replace
 * that stored user and show the entry text, taps the entry and returns the screen it started.
 * answer feeds a finished child screen's result back to its parent, since the tests run the
 * screens themselves. Several tests check their edits twice: once in the same session, then after
 * a fresh login that reads back what the server kept.
 */
package com.shop.Attendto.activity.person.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.shop.Attendto.R;
import com.shop.Attendto.SPMainActivity;
import com.shop.Attendto.ShopTestSupport;
import com.shop.Attendto.activity.person.address.SPConsigneeAddressListActivity;
import com.shop.Attendto.common.SPMobileConstants;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.person.SPConsigneeAddress;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.shop.Attendto.ShopTestSupport.click;
import static com.shop.Attendto.ShopTestSupport.findText;
import static com.shop.Attendto.ShopTestSupport.next;
import static com.shop.Attendto.ShopTestSupport.server;
import static com.shop.Attendto.ShopTestSupport.type;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile and the screens it opens, logged in as 13800138000, each on a fresh server. */
@RunWith(RobolectricTestRunner.class)
public class SPUserDetailActivityTest {

    /**
     * The application singleton. Its login user is the state shared by logIn, openFromHub and the
     * screens under test.
     */
    private final SPMobileApplication app = SPMobileApplication.getInstance();

    @Before
    public void startServer() throws Exception {
        ShopTestSupport.startServer();
        // A null result means the server accepted the login, so a test never starts logged out.
        assertNull(logIn("13800138000", "123456"));
    }

    @After
    public void stopServer() {
        ShopTestSupport.stopServer();
    }

    /** Logs in afresh; the server's message when it refuses. */
    private String logIn(String mobile, String pwd) throws Exception {
        // Clearing the user first makes isLogined false, so the wait below can only end on this
        // login's own answer and not on a user left over from earlier.
        app.setLoginUser(null);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but must still report the failure message out.
        String[] failed = {null};
        // The password goes through SPUtils.md5WithAuthCode before it is sent. On success the
        // returned user is stored on the application, which is what isLogined then sees.
        SPUserRequest.doLogin(mobile, SPUtils.md5WithAuthCode(pwd), (msg, user) -> app.setLoginUser((SPUser) user),
                new SPFailureListener() {
                    @Override
                    public void onResponse(String msg, int errorCode) {
                        failed[0] = msg;
                    }
                });
        // The wait ends on whichever listener answers first: success sets the user, and refusal
        // sets the message.
        waitFor(() -> app.isLogined() || failed[0] != null);
        // Null on success, or the server's refusal text, for example "账号或密码错误" once a password or
        // mobile has changed.
        return failed[0];
    }

    /**
     * Generic over the screen class, so callers get a typed activity without casting.
     */
    private <T extends Activity> T openFromHub(String entry, Class<T> screen) throws Exception {
        // Remembers the current user object so the wait can tell by identity when the hub has
        // stored a new one.
        SPUser shown = app.getLoginUser();
        SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        // The hub saves the user as the server holds it; the screen opens on that user.
        waitFor(() -> app.getLoginUser() != shown && findText(main.getWindow().getDecorView(), entry) != null);
        // findText is called again because the view found during the wait is not kept. next then
        // returns the activity this click started.
        findText(main.getWindow().getDecorView(), entry).performClick();
        return next(main, screen);
    }

    private SPUserDetailActivity openProfile() throws Exception {
        return openFromHub("我的资料", SPUserDetailActivity.class);
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void answer(Activity from, Activity to) {
        // Passes the child's own starting intent, result code and result data to the parent, so
        // the parent's onActivityResult runs as it would after the child finished.
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /**
     * Assumes the id names a TextView; any other view type fails with a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A dialog hands its button taps on through the main looper. */
    private static void pressDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Without running the queued main-looper work, the activity or change that the button
        // causes would not exist yet when the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForToast(String text) throws Exception {
        // Compares in this order so that a null latest toast just keeps the wait going.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The captcha image loads asynchronously. Tests wait for its drawable before typing
     * server.lastCaptcha(), so the code they type belongs to an image that has been fetched.
     */
    private void waitForCaptcha(Activity activity, int id) throws Exception {
        waitFor(() -> ((ImageView) activity.findViewById(id)).getDrawable() != null);
    }

    @Test
    public void editTheProfileAndSeeItOnReopening() throws Exception {
        // The camera and gallery branches work with files under external storage and with the
        // camera, so storage is marked mounted and both permissions are granted before the screen
        // opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPUserDetailActivity detail = openProfile();
        // The nickname the server holds for this user before any edit.
        assertEquals("小明", text(detail, R.id.nick_name_tv));

        // The camera hands its file to the crop as a content:// Uri.
        ShopTestSupport.forgetFileProviderRoots();
        // Tapping the head picture opens a chooser dialog. Its positive button leads to the camera
        // and its neutral button to the gallery, as the intents checked below show.
        click(detail, R.id.head_img);
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data, so the screen has to go on with the file it asked the
        // camera to fill.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("content", shadowOf(detail).getNextStartedActivityForResult().intent.getData().getScheme());

        // The gallery hands back a picture file; the crop writes its output file.
        click(detail, R.id.head_img);
        pressDialogButton(AlertDialog.BUTTON_NEUTRAL);
        Intent gallery = shadowOf(detail).getNextStartedActivityForResult().intent;
        // A real 150×150 PNG file, so the gallery result points at something the crop step can
        // read.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getData());
        // Plays the crop's part: it moves the picture to the path the crop was told to write,
        // EXTRA_OUTPUT. renameTo returns false on failure, which the assertion catches.
        assertTrue(photo.renameTo(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())));
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, null);
        // The crop result is handled asynchronously. The wait ends once
        // SPMobileConstants.KEY_HEAD_PIC names a head.jpg file.
        waitFor(() -> SPMobileConstants.KEY_HEAD_PIC.endsWith("head.jpg"));

        click(detail, R.id.nick_name_rl);
        SPChangeNickNameActivity nick = next(detail, SPChangeNickNameActivity.class);
        // The nickname screen opens pre-filled with the current nickname.
        assertEquals("小明", text(nick, R.id.nick_name_et));
        type(nick, R.id.nick_name_et, "大明");
        click(nick, R.id.confirm_tv);
        // Without this, the profile never sees the new nickname, because the test, not the
        // framework, ends the child screen.
        answer(detail, nick);
        click(detail, R.id.sex_rl);
        SPUserGenderActivity gender = next(detail, SPUserGenderActivity.class);
        click(gender, R.id.rad_female);
        click(gender, R.id.confirm_tv);
        answer(detail, gender);
        click(detail, R.id.birth_rl);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1995, 4, 20);
        pressDialogButton(DatePickerDialog.BUTTON_POSITIVE);
        // DatePickerDialog months are zero-based, so updateDate(1995, 4, 20) is 20 May, shown as
        // "1995-05-20".
        assertEquals("1995-05-20", text(detail, R.id.birth_tv));
        // Saving sends every edit at once, and the screen finishes once the server accepts.
        click(detail, R.id.save_tv);
        waitFor(detail::isFinishing);

        // Reopened in the same session, and after a new login from what the server keeps.
        for (int i = 0; i < 2; i++) {
            // The first pass reads the session's user. The second pass runs after the logIn below,
            // so it reads the user the server sent back.
            SPUserDetailActivity again = openProfile();
            assertEquals("大明", text(again, R.id.nick_name_tv));
            assertEquals("女", text(again, R.id.sex_tv));
            assertEquals("1995-05-20", text(again, R.id.birth_tv));
            click(again, R.id.birth_rl);
            // The birthday row still opens its picker when a date is already set.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Logging in again replaces the session's copy, so the next pass shows only what the
            // server stored.
            assertNull(logIn("13800138000", "123456"));
        }
        // The uploaded head picture reached the server, which now reports a path under its head
        // upload folder.
        assertTrue(app.getLoginUser().getHeadPic().startsWith("/public/upload/head/1_"));
    }

    @Test
    public void changeMyMobile() throws Exception {
        SPUserDetailActivity detail = openProfile();
        click(detail, R.id.phone_rl);
        SPChangeMobileActivity change = next(detail, SPChangeMobileActivity.class);
        // The picture code has to be read from the server only after this screen has fetched its
        // image.
        waitForCaptcha(change, R.id.rand_code_img);
        type(change, R.id.phone_number_et, "13300133000");
        type(change, R.id.edit_pic_code, server.lastCaptcha());
        click(change, R.id.verification_code_tv);
        // The SMS step is asynchronous. The server records the code it "sent" for the new number.
        waitFor(() -> server.smsCode("13300133000") != null);
        // A wrong SMS code is refused with a toast and leaves the screen open.
        type(change, R.id.verification_code_et, "000000");
        click(change, R.id.submit_tv);
        waitForToast("短信验证码错误");
        type(change, R.id.verification_code_et, server.smsCode("13300133000"));
        click(change, R.id.submit_tv);
        waitFor(change::isFinishing);
        // Hands the new number back so the profile row updates.
        answer(detail, change);
        assertEquals("13300133000", text(detail, R.id.phone_num_tv));
        // The old mobile no longer logs in, while the new mobile works with the unchanged
        // password.
        assertEquals("账号或密码错误", logIn("13800138000", "123456"));
        assertNull(logIn("13300133000", "123456"));
    }

    @Test
    public void setMyPayPassword() throws Exception {
        SPUserDetailActivity detail = openProfile();
        click(detail, R.id.set_pwd_rl);
        SPPayPwdActivity pay = next(detail, SPPayPwdActivity.class);
        // The pay-password screen shows the logged-in mobile it will verify.
        assertEquals("13800138000", text(pay, R.id.mobile_tv));
        waitForCaptcha(pay, R.id.random_code_img);
        type(pay, R.id.pic_code_et, server.lastCaptcha());
        click(pay, R.id.verification_code_tv);
        waitFor(() -> server.smsCode("13800138000") != null);
        type(pay, R.id.verification_code_et, server.smsCode("13800138000"));
        click(pay, R.id.next_tv);
        // Passing the captcha and SMS step reveals the password fields on the same screen.
        waitFor(() -> pay.findViewById(R.id.pwd_layout).isShown());
        type(pay, R.id.new_pwd_et, "pay123");
        type(pay, R.id.again_pwd_et, "pay124");
        click(pay, R.id.next_tv);
        // Read without waiting, because the mismatch check happens on the screen before any server
        // call.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.again_pwd_et, "pay123");
        click(pay, R.id.next_tv);
        waitFor(pay::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());

        // The withdrawal screen puts the mobile as a String.
        SPPayPwdActivity fromWithdraw = Robolectric.buildActivity(SPPayPwdActivity.class,
                new Intent(app, SPPayPwdActivity.class).putExtra("value", "13800138000")).setup().get();
        // The screen accepts the mobile as a String extra under "value" and shows it the same way.
        assertEquals("13800138000", text(fromWithdraw, R.id.mobile_tv));
    }

    @Test
    public void changeMyLoginPassword() throws Exception {
        SPUserDetailActivity detail = openProfile();
        click(detail, R.id.modify_pwd_rl);
        SPChangePwdActivity change = next(detail, SPChangePwdActivity.class);
        type(change, R.id.old_pwd_et, "123456");
        type(change, R.id.new_pwd_et, "abc123");
        type(change, R.id.again_pwd_et, "abc124");
        click(change, R.id.confirm_tv);
        // As with the pay password, a mismatch is caught locally, and the toast is there at once.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.again_pwd_et, "abc123");
        click(change, R.id.confirm_tv);
        waitFor(change::isFinishing);
        // The old password is now refused, and the new one logs in.
        assertEquals("账号或密码错误", logIn("13800138000", "123456"));
        assertNull(logIn("13800138000", "abc123"));
    }

    @Test
    public void myAddressesAddSetDefaultAndChoose() throws Exception {
        SPUserDetailActivity detail = openProfile();
        click(detail, R.id.user_address_rl);
        SPConsigneeAddressListActivity list = next(detail, SPConsigneeAddressListActivity.class);
        ListView listView = list.findViewById(R.id.address_list_view);
        // The seeded user starts with exactly one address.
        waitFor(() -> listView.getCount() == 1);
        type(list, R.id.consignee_et, "小王");
        type(list, R.id.mobile_et, "13700137000");
        type(list, R.id.address_et, "上海市浦东新区世纪大道1号");
        click(list, R.id.add_tv);
        // Waits for the new address's "设为默认" link, which appears once the added address is listed.
        waitFor(() -> findText(listView, "设为默认") != null);
        findText(listView, "设为默认").performClick();
        // Setting the default moves that address to the top of the list.
        waitFor(() -> "小王".equals(((SPConsigneeAddress) listView.getItemAtPosition(0)).getConsignee()));
        assertEquals("1", ((SPConsigneeAddress) listView.getItemAtPosition(0)).getIsDefault());

        // Opened for a result (as checkout does), a tap hands the address back.
        shadowOf(list).setCallingActivity(new ComponentName(detail, SPUserDetailActivity.class));
        // The list was marked as started for a result, so tapping a row returns the address
        // instead of opening an edit screen.
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        // The chosen address travels back as a Serializable extra under KEY_ADDRESS.
        SPConsigneeAddress chosen = (SPConsigneeAddress) shadowOf(list).getResultIntent()
                .getSerializableExtra(SPConsigneeAddressListActivity.KEY_ADDRESS);
        assertEquals("上海市浦东新区世纪大道1号", chosen.getAddress());
    }

    @Test
    public void myPosterShowsMyInviteQrCode() throws Exception {
        SPUserPosterActivity poster = openFromHub("我的海报", SPUserPosterActivity.class);
        assertEquals("小明", text(poster, R.id.user_name_tv));
        // Assumes the poster image is a BitmapDrawable, which holds the generated QR code bitmap.
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.poster_img)).getDrawable()).getBitmap();
        // One ARGB int per pixel, in rows of the bitmap's width, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing binarizes and decodes the image. decode throws if it finds no QR code, which fails
        // the test.
        String invite = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The code holds the registration link for this user's invite id under the app's base
        // host.
        assertEquals(SPMobileConstants.BASE_HOST + "register?invite=1", invite);
    }
}
