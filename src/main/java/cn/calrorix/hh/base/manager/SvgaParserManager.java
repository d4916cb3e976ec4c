/*
 * Shares one SVGAParser that decodes SVGA animations from URLs or assets and fetches them through
 * SvgaFileDownloader. init must run before any load, because the parser stays null until then. The
 * LoadCallback overload adapts the SDK's completion into success and failure calls.
 */
package cn.calrorix.hh.base.manager;

import android.content.Context;

import cn.calrorix.hh.base.utils.SvgaFileDownloader;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

public class SvgaParserManager {

    /**
     * This stays null until init runs.
     */
    public SVGAParser parser;

    public static SvgaParserManager instance = new SvgaParserManager();

    public static SvgaParserManager getInstance() {
        return instance;
    }

    /** Loads an animation for a caller that wants the failure's cause. */
    public void loadFromUrl(String urlStr, LoadCallback callback) {
        loadFromUrl(urlStr, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                callback.onLoadSuccess(videoItem);
            }

            @Override
            public void onError() {
                // The SDK's onError gives no cause, so a new exception carrying the URL is built
                // for the caller.
                callback.onLoadFailed(new Exception("svga load failed: " + urlStr));
            }
        });
    }

    /** Stops a view's animation; with clearsAfterStop off it keeps its last frame. */
    public void clear(SVGAImageView view) {
        view.stopAnimation();
    }

    public void loadFromUrl(String urlStr, SVGAParser.ParseCompletion completion) {
        try {
            parser.decodeFromURL(new URL(urlStr), completion, null);
        } catch (MalformedURLException e) {
            // A malformed URL is reported at once through the same completion, without reaching
            // the parser.
            completion.onError();
            e.printStackTrace();
        }
    }

    public void loadFromAssets(String fileName, SVGAParser.ParseCompletion completion) {
        parser.decodeFromAssets(fileName, completion, null);
    }

    public void init(Context context) {
        // The parser holds the application context, not the context that was passed in, so it does
        // not keep a caller's activity.
        parser = new SVGAParser(context.getApplicationContext());
        parser.setFileDownloader(new SvgaFileDownloader());
    }

    public interface LoadCallback {
        void onLoadSuccess(SVGAVideoEntity videoItem);

        void onLoadFailed(Throwable error);
    }
}
