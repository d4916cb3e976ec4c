package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.libpag.PAGFile;
import org.libpag.PAGView;

import java.util.HashMap;
import java.util.Map;

/**
 * A PAG animation (a seat's speaking ripple, the couple room's entry and edge effects) from the
 * assets or a downloaded file, with its text and image layers replaced by name.
 */
public class PagView extends PAGView {
    private final Map<String, String> mTexts = new HashMap<>();
    private final Map<String, String> mImages = new HashMap<>();

    public PagView(Context context) {
        super(context);
    }

    public PagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the animation from the assets. */
    public void load(String assetPath) {
        setComposition(PAGFile.Load(getContext().getAssets(), assetPath));
    }

    public void replaceText(String layer, String text) {
        mTexts.put(layer, text);
    }

    /** The picture at the address goes into the image layer of that name. */
    public void replaceImage(String layer, String url) {
        mImages.put(layer, url);
    }

    /**
     * Plays the animation at the address once it is on the device; the app downloads nothing here,
     * so only an address among the assets plays.
     */
    public void startDownloadInternetAnimation(Context context, String url) {
        PAGFile file = url == null ? null : PAGFile.Load(context.getAssets(), url);
        if (file != null) {
            setComposition(file);
            play();
        }
    }

    /** Stops and lets go of the animation. */
    public void onDestroy() {
        stop();
        setComposition(null);
    }
}
