/*
 * Supplies uCrop with the bitmap to crop, decoded by Glide and scaled down to at most maxWidth by
 * maxHeight. The callback gets the bitmap on success and null on failure. When ImageLoader.isValid
 * rejects the context, no load starts and the callback is never called.
 */
package cn.calrorix.hh.base.utils.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yalantis.ucrop.UCropImageEngine;

import cn.calrorix.hh.base.utils.ImageLoader;

/** Loads the picture to crop with Glide, at most maxWidth x maxHeight. */
public class MUCropImageEngine implements UCropImageEngine {
    @Override
    public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
        if (!ImageLoader.isValid(context)) return;
        // override makes Glide decode at no more than the given size, which keeps a large photo
        // from being loaded at full resolution for cropping.
        Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (call != null) call.onCall(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load reports null through the same callback, so callers must check the
                // bitmap for null.
                if (call != null) call.onCall(null);
            }

            // Nothing is released here; the bitmap has already been handed to the callback.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
