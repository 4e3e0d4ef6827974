// Stand-in for the WeChat SDK (not served by the registry): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
