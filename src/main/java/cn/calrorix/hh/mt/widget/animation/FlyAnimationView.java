package cn.calrorix.hh.mt.widget.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layer over the room in which gift icons fly from the sender to the seats. */
public class FlyAnimationView extends FrameLayout {
    public FlyAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
