package cn.calrorix.hh.mt.widget.lucky;

import android.animation.ValueAnimator;
import android.view.View;

/** What a turntable tells its screen: a spin is asked for (isAuto: not the first), it turns, it stopped on an entry, it was closed. */
public interface RotateListener<T> {
    void rotateBefore(View v, boolean isAuto);

    void rotating(ValueAnimator va);

    void rotateEnd(int position, T value);

    void close(boolean again);
}
