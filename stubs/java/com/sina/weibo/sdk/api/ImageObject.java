// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.api.ImageObject.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    private Bitmap image;

    /**
     * Keeps the Bitmap itself, where the Weibo SDK keeps its compressed bytes.
     */
    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }

    @Override
    String text() {
        return title;
    }

    @Override
    Bitmap image() {
        return image;
    }
}
