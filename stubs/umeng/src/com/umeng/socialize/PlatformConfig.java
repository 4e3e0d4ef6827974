// Stand-in for the UMeng share SDK (not served by the registry): the platforms' app keys, kept
// and not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
