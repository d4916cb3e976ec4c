package cn.calrorix.hh.mt.widget.animation;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The app's Lottie animation view (the feed detail's follow button, the room's effects): Lottie's view,
 * built from code or from a layout.
 */
public class LottieAnimation extends LottieAnimationView {

    public LottieAnimation(Context context) {
        super(context);
    }

    public LottieAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
