/*
 * Gives the picture selector its image loading through Glide, as one shared instance returned by
 * createGlideEngine. Each load first asks ImageLoader.isValid about the context and does nothing
 * when it is rejected. Album covers and grid cells are decoded at small fixed sizes, while
 * previews load at full size or at a size the caller gives. pauseRequests and resumeRequests pass
 * straight to Glide for that context, with no validity check.
 */
package cn.calrorix.hh.base.utils.picture;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

import cn.calrorix.hh.base.utils.ImageLoader;

/** The picture selector's thumbnails and previews, loaded with Glide. */
public class PictureGlideEngine implements ImageEngine {
    /**
     * Created eagerly and never replaced, so every caller of createGlideEngine shares this one
     * engine.
     */
    private static final PictureGlideEngine INSTANCE = new PictureGlideEngine();

    public static PictureGlideEngine createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (ImageLoader.isValid(context)) Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (ImageLoader.isValid(context)) Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (ImageLoader.isValid(context))
            Glide.with(context).load(url).override(180, 180).transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid thumbnails decode at 200x200 and are centre-cropped, so every cell is filled
        // without stretching.
        if (ImageLoader.isValid(context)) Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
