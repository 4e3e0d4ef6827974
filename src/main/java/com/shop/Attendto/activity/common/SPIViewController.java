/*
 * Callback contract for sending the user to the login page with a username.
 */
package com.shop.Attendto.activity.common;

public interface SPIViewController {
    void gotoLoginPage(String username);
}
