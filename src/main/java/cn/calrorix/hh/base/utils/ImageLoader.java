package cn.calrorix.hh.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import callback.DataCallback;

/** Loads pictures into views and targets with Glide; nothing is loaded for a closing screen. */
public class ImageLoader {
    /** A plain grey placeholder, shown while loading and when a picture fails. */
    public static RequestOptions defaultOptions() {
        ColorDrawable grey = new ColorDrawable(0xFFEEEEEE);
        return new RequestOptions().placeholder(grey).error(grey);
    }

    public static RequestOptions placeholder(int resId) {
        return new RequestOptions().placeholder(resId).error(resId);
    }

    /** False for an Activity that is finishing or destroyed. */
    public static boolean isValid(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) break;
            context = base;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }

    public static void load(String url, ImageView view) {
        load(url, view, defaultOptions());
    }

    public static void load(String url, ImageView view, RequestOptions options) {
        if (isValid(view.getContext())) Glide.with(view).load(url).apply(options).into(view);
    }

    /** Loads a picture decoded at size x size pixels. */
    public static void loadAvatarScaled(String url, ImageView view, int size) {
        load(url, view, defaultOptions().override(size));
    }

    public static void loadDrawable(Context context, String url, Target<Drawable> target) {
        if (isValid(context)) Glide.with(context).load(url).into(target);
    }

    /** Loads a drawable with its corners rounded by radius pixels. */
    public static void loadDrawable(Context context, String url, Target<Drawable> target, int radius) {
        if (isValid(context)) Glide.with(context).load(url).transform(new RoundedCorners(radius)).into(target);
    }

    /** Shows the video's frame at frameMicros (microseconds). */
    public static void loadVideoFrame(String url, ImageView view, long frameMicros) {
        load(url, view, defaultOptions().frame(frameMicros));
    }

    /** Shows the video's frame at frameMicros and hands the frame to callback. */
    public static void loadVideoFrame(String url, ImageView view, long frameMicros, DataCallback<Bitmap> callback) {
        if (!isValid(view.getContext())) return;
        Glide.with(view).asBitmap().load(url).apply(defaultOptions().frame(frameMicros)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                view.setImageBitmap(resource);
                callback.data(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }
        });
    }
}
