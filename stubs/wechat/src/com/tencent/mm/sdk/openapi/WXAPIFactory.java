// Stand-in for the WeChat SDK (not served by the registry; see IWXAPI for what it does).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        // appId is ignored here, while the SDK binds the API to it.
        return new IWXAPI(context);
    }
}
