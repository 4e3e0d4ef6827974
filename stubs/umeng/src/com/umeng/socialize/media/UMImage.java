// Stand-in for the UMeng share SDK (not served by the registry): a shared page's picture, by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
