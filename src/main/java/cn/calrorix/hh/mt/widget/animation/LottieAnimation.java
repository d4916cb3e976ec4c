package cn.calrorix.hh.mt.widget.animation;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/** A Lottie effect (a room entrance, a like) played from the app's assets. */
public class LottieAnimation extends LottieAnimationView {
    public LottieAnimation(Context context) {
        super(context);
    }

    public LottieAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
