// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.api.WeiboMultiMessage.
package com.sina.weibo.sdk.api;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class WeiboMultiMessage {
    public BaseMediaObject mediaObject;

    /** The ACTION_SEND intent carrying this message's text and picture (null when it has neither). */
    public Intent toSendIntent(ContentResolver resolver) {
        if (mediaObject == null) return null;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (mediaObject.text() != null) send.putExtra(Intent.EXTRA_TEXT, mediaObject.text());
        Bitmap image = mediaObject.image();
        String stored = image == null ? null : MediaStore.Images.Media.insertImage(resolver, image, mediaObject.title, mediaObject.description);
        if (stored != null) send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(stored));
        return send.hasExtra(Intent.EXTRA_TEXT) || stored != null ? send : null;
    }
}
