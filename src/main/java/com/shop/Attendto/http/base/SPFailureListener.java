package com.shop.Attendto.http.base;

import com.shop.Attendto.activity.common.SPIViewController;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.model.person.SPUser;

/**
 * Called on the main thread when a request fails: msg says why. Given the screen that asked, it
 * also sends the user to log in when the server says the login is missing or has run out.
 */
public abstract class SPFailureListener {

    private SPIViewController viewController;

    public SPFailureListener() {
    }

    public SPFailureListener(SPIViewController viewController) {
        this.viewController = viewController;
    }

    public abstract void onResponse(String msg, int errorCode);

    /**
     * This is package-private, so only SPMobileHttpRequest calls it. The listener's own onResponse
     * runs first, and the login page opens only for STATUS_NOT_LOGIN with a screen given.
     */
    void onFailure(String msg, int errorCode) {
        onResponse(msg, errorCode);
        if (errorCode == SPMobileHttpRequest.STATUS_NOT_LOGIN && viewController != null) {
            SPUser user = SPMobileApplication.getInstance().getLoginUser();
            // The last user's mobile goes to the login page, or null when nobody is stored.
            viewController.gotoLoginPage(user == null ? null : user.getMobile());
        }
    }
}
