package com.shop.Attendto.model.person;

import java.io.Serializable;

/**
 * A shop user, as the server returns it; token is the login the http base sends along.
 */
public class SPUser implements Serializable {
    private String userID;
    private String mobile;
    private String token;

    public String getUserID() {
        return userID;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }
}
