package com.shop.Attendto.http.person;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPMobileHttpRequest;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.model.SPMessageList;
import com.shop.Attendto.model.SPMessageNotice;
import com.shop.Attendto.model.person.SPCoupon;
import com.shop.Attendto.model.person.SPConsigneeAddress;
import com.shop.Attendto.model.person.SPUser;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The shop server's calls about the user's account.
 */
public class SPUserRequest {

    /** The WeChat or QQ account of the last thirdLogin, which the bind calls link to a user. */
    private static String thirdOpenid;
    /**
     * Set together with thirdOpenid by each thirdLogin and read by bindAccount and bindReg. Both
     * stay null until the first thirdLogin, and a later thirdLogin replaces them, so a bind always
     * links whichever account logged in last. Being static, they are shared by every caller in the
     * process.
     */
    private static String thirdFrom;

    /**
     * Starts a request whose first key is mobile; calls that need more keys add them to the
     * returned object.
     */
    private static RequestParams mobileParams(String mobile) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        return params;
    }

    /** Logs in with mobile and the hashed password; the answer is the SPUser with its token. */
    public static void doLogin(String mobile, String password, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = mobileParams(mobile);
        params.put("password", password);
        SPMobileHttpRequest.post("api/user/login", params, SPUser.class, successListener, failureListener);
    }

    /** The logged-in user as the server holds it now, with the same fields as login's answer. */
    public static void getUserInfo(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/user/user_info", new RequestParams(), SPUser.class, successListener, failureListener);
    }

    /**
     * Logs in with a WeChat ("wx") or QQ ("qq") account: the answer is its SPUser, or null while
     * the account is bound to none; then bindAccount or bindReg binds it.
     */
    public static void thirdLogin(String openid, String from, SPSuccessListener successListener, SPFailureListener failureListener) {
        // These are stored whatever the server answers, because a null answer sends the user on to
        // bindAccount or bindReg, which read them.
        thirdOpenid = openid;
        thirdFrom = from;
        RequestParams params = new RequestParams();
        params.put("openid", openid);
        params.put("from", from);
        SPMobileHttpRequest.post("api/user/third_login", params, SPUser.class, successListener, failureListener);
    }

    /**
     * Sends an SMS code to mobile; scene "1" registers, "2" finds the password, "3" binds, "4"
     * changes the mobile, "5" sets the pay password; capache is the picture code the user typed,
     * which the server checks (null where the screen shows none).
     */
    public static void sendSmsValidateCode(String mobile, String scene, String capache, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = mobileParams(mobile);
        params.put("scene", scene);
        // When capache is null, loopj's RequestParams adds no key, so the server gets no picture
        // code at all.
        params.put("capache", capache);
        SPMobileHttpRequest.post("api/user/send_sms", params, null, successListener, failureListener);
    }

    /** Fails unless code is the last SMS code sent to mobile. */
    public static void checkSmsCode(String mobile, String code, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = mobileParams(mobile);
        params.put("code", code);
        SPMobileHttpRequest.post("api/user/check_sms", params, null, successListener, failureListener);
    }

    public static void doRegister(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/user/register", params, SPUser.class, successListener, failureListener);
    }

    /** Fails unless mobile belongs to a user. */
    public static void checkBindMobile(String mobile, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/user/check_bind_mobile", mobileParams(mobile), null, successListener, failureListener);
    }

    /** Fails when mobile already belongs to a user. */
    public static void checkRegMobile(String mobile, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/user/check_reg_mobile", mobileParams(mobile), null, successListener, failureListener);
    }

    public static void sendCode(String mobile, SPSuccessListener successListener, SPFailureListener failureListener) {
        // Scene "3" is the bind scene, and no picture code goes with it.
        sendSmsValidateCode(mobile, "3", null, successListener, failureListener);
    }

    /** Binds the last thirdLogin account to the user of mobile. */
    public static void bindAccount(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // These keys go into the caller's own params object, so reusing that object for another
        // request carries openid and from along.
        params.put("openid", thirdOpenid);
        params.put("from", thirdFrom);
        SPMobileHttpRequest.post("api/user/bind_account", params, SPUser.class, successListener, failureListener);
    }

    /** Registers a user bound to the last thirdLogin account. */
    public static void bindReg(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // As in bindAccount, the caller's params gain the openid and from of the last thirdLogin.
        params.put("openid", thirdOpenid);
        params.put("from", thirdFrom);
        SPMobileHttpRequest.post("api/user/bind_reg", params, SPUser.class, successListener, failureListener);
    }

    /** Sets a new hashed password for mobile, given the SMS code sent to it. */
    public static void resetPassword(String mobile, String code, String password, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = mobileParams(mobile);
        params.put("code", code);
        params.put("password", password);
        SPMobileHttpRequest.post("api/user/reset_password", params, null, successListener, failureListener);
    }

    public static void logout(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/user/logout", null, null, successListener, failureListener);
    }

    /** My unused coupons: an ArrayList of SPCoupon; with goodsPrice, only those it reaches. */
    public static void getCouponList(String goodsPrice, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        // A null goodsPrice adds no key, so the list is then not limited by price.
        params.put("goods_price", goodsPrice);
        SPMobileHttpRequest.post("api/user/coupon_list", params, SPCoupon.class, successListener, failureListener);
    }

    /** Uploads the head picture; the answer is its new path on the server. */
    public static void uploadHeadPic(File head, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        try {
            // loopj throws FileNotFoundException here when head does not exist, before anything is
            // sent.
            params.put("head_pic", head, "image/jpeg");
        } catch (FileNotFoundException e) {
            // The failure is reported with code -1 on the calling thread. The return keeps the
            // upload from going out without a picture.
            failureListener.onResponse("图片不存在", -1);
            return;
        }
        SPMobileHttpRequest.post("api/user/upload_head_pic", params, null, successListener, failureListener);
    }

    /** Saves the user's nickname, sex and birthday (epoch seconds). */
    public static void updateUserInfo(SPUser user, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("nickname", user.getNickName());
        params.put("sex", user.getSex());
        // Sent as the getter returns it; a value in milliseconds instead of seconds would be 1000
        // times too large.
        params.put("birthday", user.getBirthday());
        SPMobileHttpRequest.post("api/user/update_user_info", params, null, successListener, failureListener);
    }

    /** Moves the user to a new mobile, given the SMS code sent to it. */
    public static void changeMobile(String mobile, String code, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = mobileParams(mobile);
        params.put("code", code);
        SPMobileHttpRequest.post("api/user/change_mobile", params, null, successListener, failureListener);
    }

    /** Sets the hashed pay password, given the SMS code sent to the user's mobile. */
    public static void setPayPwd(String code, String paypwd, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("paypwd", paypwd);
        SPMobileHttpRequest.post("api/user/set_paypwd", params, null, successListener, failureListener);
    }

    /** Replaces the login password; both come hashed. */
    public static void changePassword(String oldPassword, String newPassword, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        SPMobileHttpRequest.post("api/user/change_password", params, null, successListener, failureListener);
    }

    /** The user's delivery addresses: an ArrayList of SPConsigneeAddress, the default first. */
    public static void getConsigneeAddressList(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/user/address_list", null, SPConsigneeAddress.class, successListener, failureListener);
    }

    /** Adds a delivery address; the user's first one becomes the default. */
    public static void addConsigneeAddress(SPConsigneeAddress address, SPSuccessListener successListener, SPFailureListener failureListener) {
        // The address's own contact mobile goes as "mobile", not the account's.
        RequestParams params = mobileParams(address.getMobile());
        params.put("consignee", address.getConsignee());
        params.put("address", address.getAddress());
        SPMobileHttpRequest.post("api/user/add_address", params, SPConsigneeAddress.class, successListener, failureListener);
    }

    public static void setDefaultAddress(String addressId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("address_id", addressId);
        SPMobileHttpRequest.post("api/user/set_default_address", params, null, successListener, failureListener);
    }

    /**
     * The message categories, each with its newest message and unread count: an ArrayList of
     * SPMessageNotice.
     */
    public static void getMessageNotice(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/message/notice", null, SPMessageNotice.class, successListener, failureListener);
    }

    /** How many of the user's messages are unread: an Integer. */
    public static void getUserMessageNoReadCount(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post("api/message/no_read_count", null, null, successListener, failureListener);
    }

    /**
     * Page p of one category's messages (0 notices, 1 activities, 2 logistics), newest first: an
     * ArrayList of SPMessageList.
     */
    public static void getMessageList(int type, int p, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", p);
        SPMobileHttpRequest.post("api/message/list", params, SPMessageList.class, successListener, failureListener);
    }

    public static void setMessageForRead(String recId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        SPMobileHttpRequest.post("api/message/read", params, null, successListener, failureListener);
    }

    /** One message: an SPMessageList. */
    public static void getMessageDetail(String recId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        SPMobileHttpRequest.post("api/message/detail", params, SPMessageList.class, successListener, failureListener);
    }
}
