// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.api.BaseMediaObject (the served 11.x has
// another API and native code).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }

    /** The text a share of this object carries. */
    abstract String text();

    /** The picture a share of this object carries, or null. */
    Bitmap image() {
        return thumbImage;
    }
}
