package com.shop.Attendto.model.person;

import java.io.Serializable;

/**
 * The withdrawal settings and the user's bound accounts, as the server gives them: the daily
 * quota ("0" for none), the least and most a withdrawal may be, the fee (serviceRatio per cent,
 * raised to minServiceMoney and capped at maxServiceMoney when that is above 0), the Alipay
 * account with its real name and the WeChat account (openid and nickname).
 */
public class SPCash implements Serializable {
    /**
     * "0" means no daily quota, not a quota of zero.
     */
    private String countCash;
    private String minCash;
    private String maxCash;
    /**
     * A worked fee: 500 at ratio "1" pays 5; with minServiceMoney "2", a withdrawal of 100 pays 2,
     * not 1; maxServiceMoney "0" leaves the fee uncapped.
     */
    private String serviceRatio;
    private String minServiceMoney;
    private String maxServiceMoney;
    private String cashAlipay;
    private String realname;
    private String openid;
    private String nickName;

    public String getCountCash() {
        return countCash;
    }

    public String getMinCash() {
        return minCash;
    }

    public String getMaxCash() {
        return maxCash;
    }

    public String getServiceRatio() {
        return serviceRatio;
    }

    public String getMinServiceMoney() {
        return minServiceMoney;
    }

    public String getMaxServiceMoney() {
        return maxServiceMoney;
    }

    public String getCashAlipay() {
        return cashAlipay;
    }

    public String getRealname() {
        return realname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickName() {
        return nickName;
    }
}
