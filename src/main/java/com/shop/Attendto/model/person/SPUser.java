/*
 * Holds one shop user as the server's answer fills it, and is Serializable so the whole object can
 * move through Java serialization. Every field is text, even money, points and counts, so callers
 * parse before any sum and expect null where the answer left a value out. Only mobile, nickName,
 * sex and birthday have setters; id, token, picture and money are read-only here.
 */
package com.shop.Attendto.model.person;

import java.io.Serializable;

/**
 * A shop user, as the server returns it; token is the login the http base sends along. Money
 * and counts are text as the server sends them; birthday is in epoch seconds.
 */
public class SPUser implements Serializable {
    private String userID;
    /**
     * Read-only here, like userID: no method of this class changes it.
     */
    private String token;
    private String mobile;
    private String nickName;
    private String sex;
    /**
     * Epoch seconds as text, so multiply the parsed value by 1000 before building a
     * java.util.Date; keep setBirthday's argument in that same form.
     */
    private String birthday;
    private String headPic;
    /**
     * Money text compares wrongly as strings ("9.00" sorts after "12.50"), so parse it to a number
     * before comparing or adding.
     */
    private String userMoney;
    private String frozenMoney;
    private String payPoints;
    private String cashIn;
    private String userTotalMoney;
    private String withdrawalTotalMoney;
    private String withdraw;
    private String minWithdrawalsMoney;
    private String distributMoney;
    private String distributWithdrawalsMoney;
    private String apply;
    private String wait;
    private String invalid;
    private String pendingReceipt;
    private String unsettlement;
    private String date;

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public String getFrozenMoney() {
        return frozenMoney;
    }

    public String getPayPoints() {
        return payPoints;
    }

    public String getCashIn() {
        return cashIn;
    }

    public String getUserTotalMoney() {
        return userTotalMoney;
    }

    public String getWithdrawalTotalMoney() {
        return withdrawalTotalMoney;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public String getMinWithdrawalsMoney() {
        return minWithdrawalsMoney;
    }

    public String getDistributMoney() {
        return distributMoney;
    }

    public String getDistributWithdrawalsMoney() {
        return distributWithdrawalsMoney;
    }

    public String getApply() {
        return apply;
    }

    public String getWait() {
        return wait;
    }

    public String getInvalid() {
        return invalid;
    }

    public String getPendingReceipt() {
        return pendingReceipt;
    }

    public String getUnsettlement() {
        return unsettlement;
    }

    public String getDate() {
        return date;
    }
}
