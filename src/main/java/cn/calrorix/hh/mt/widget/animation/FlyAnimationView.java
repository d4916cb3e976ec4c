package cn.calrorix.hh.mt.widget.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.calrorix.hh.base.utils.ImageLoader;

/** The layer over the room in which gift icons fly from the sender to the seats. */
public class FlyAnimationView extends FrameLayout {
    private static final int ICON_SIZE = 120;

    public FlyAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A gift icon flies from one screen point to another (seat centres), then goes. */
    public void fly(String url, int[] from, int[] to) {
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        ImageView icon = new ImageView(getContext());
        ImageLoader.load(url, icon, ImageLoader.defaultOptions());
        addView(icon, new LayoutParams(ICON_SIZE, ICON_SIZE));
        icon.setX(from[0] - origin[0] - ICON_SIZE / 2f);
        icon.setY(from[1] - origin[1] - ICON_SIZE / 2f);
        icon.animate().x(to[0] - origin[0] - ICON_SIZE / 2f).y(to[1] - origin[1] - ICON_SIZE / 2f)
                .setDuration(1000).withEndAction(() -> removeView(icon)).start();
    }
}
