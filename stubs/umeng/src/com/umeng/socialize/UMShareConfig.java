// Stand-in for the UMeng share SDK (not served by the registry): the share settings, of which the
// stand-in keeps none.
package com.umeng.socialize;

public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
