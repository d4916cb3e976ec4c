package cn.calrorix.hh.mt.widget.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A VAP animation (gift and notice effects) from the app's assets or a downloaded file, telling
 * its listener when it starts, completes or fails. The fetch-resource hook fills the video's
 * replaceable text and image slots.
 */
public class VapAnimView extends AnimView {
    public interface VapAnimListener {
        void onVideoStart();

        void onVideoComplete();

        void onVideoFailed();
    }

    /** Fills a slot of the video: a text or a bitmap handed to the result function. */
    public interface VapFetchResource {
        void fetchImage(Resource resource, Function1<? super Bitmap, Unit> result);

        void fetchText(Resource resource, Function1<? super String, Unit> result);
    }

    private VapFetchResource mFetchResource;

    public VapAnimView(Context context) {
        super(context);
    }

    public VapAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVapAnimListener(VapAnimListener listener) {
        setAnimListener(new IAnimListener() {
            @Override
            public void onVideoStart() {
                listener.onVideoStart();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                listener.onVideoFailed();
            }
        });
    }

    public void setVapFetchResource(VapFetchResource fetchResource) {
        mFetchResource = fetchResource;
        setFetchResource(new IFetchResource() {
            @Override
            public void fetchImage(Resource resource, Function1<? super Bitmap, Unit> result) {
                mFetchResource.fetchImage(resource, result);
            }

            @Override
            public void fetchText(Resource resource, Function1<? super String, Unit> result) {
                mFetchResource.fetchText(resource, result);
            }

            @Override
            public void releaseResource(List<Resource> resources) {
            }
        });
    }

    /** Plays the animation file at the address (a file the app has downloaded). */
    public void startInternetAnimation(Context context, String url) {
        startPlay(new File(url == null ? "" : url));
    }
}
