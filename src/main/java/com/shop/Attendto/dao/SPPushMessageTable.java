package com.shop.Attendto.dao;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 推送消息表描述
 */
class SPPushMessageTable {

    /**
     * 表描述
     */
    static final class PushMessageColumn implements BaseColumns {
        /**
         * 访问内容提供者所需要的URI,格式为 "content://PROVIDER_NAME"
         */
        static final Uri CONTENT_URI = Uri.parse("content://com.shop.Attendto.dao.SPPushMessageTableProvider");
    }
}
