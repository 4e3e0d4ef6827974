// Stand-in for the UMeng share SDK (not served by the registry): a sign-in service is not rebuilt.
// A platform login answers with the account the settings umeng.<platform>.openid and
// umeng.<platform>.name name (platform in lower case, e.g. umeng.weixin.openid), or is cancelled
// when none is set. The share screens' results and the release change nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Activity activity) {
        return new UMShareAPI();
    }

    /** The stand-in keeps no settings. */
    public void setShareConfig(UMShareConfig config) {
    }

    /** Every platform counts as installed; an unset account answers cancelled. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /** Logins answer at once, so no result comes back from a platform's screen. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String setting = "umeng." + platform.name().toLowerCase() + ".";
        String openid = System.getProperty(setting + "openid");
        listener.onStart(platform);
        if (openid == null) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("screen_name", System.getProperty(setting + "name", ""));
        // The icon URL is always empty here, while the SDK fills it from the platform's profile.
        data.put("iconurl", "");
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    public void release() {
    }
}
