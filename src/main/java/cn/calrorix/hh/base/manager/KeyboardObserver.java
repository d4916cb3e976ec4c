/*
 * Detects the soft keyboard showing or hiding by reading the visible window height of an
 * activity's decor view on every global layout pass. A drop of more than 200 pixels reports a
 * show, a rise of more than 200 reports a hide, and the listener gets the size of the change. The
 * first pass only records a baseline.
 */
package cn.calrorix.hh.base.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘状态观察者
 */
public class KeyboardObserver {

    public KeyboardListener listener;
    public View decorView;
    /**
     * 上一次屏幕可见的高度度
     */
    public int lastVisibleHeight;

    public KeyboardObserver(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //该方法可用于判断输入法是否显示
                decorView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                //如果上次的可见高度与当前一致,什么都不用做
                if (lastVisibleHeight == visibleHeight) {
                    return;
                }
                //如果上次高度减去当前高度大于200，则判定是键盘弹起,否则是键盘收起
                if (lastVisibleHeight - visibleHeight > 200) {
                    //键盘弹起
                    if (listener != null) {
                        listener.keyBoardShow(lastVisibleHeight - visibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                } else if (visibleHeight - lastVisibleHeight > 200) {
                    //键盘收起
                    if (listener != null) {
                        listener.keyBoardHide(visibleHeight - lastVisibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * 注册监听
     */
    public static void observe(Activity activity, KeyboardListener listener) {
        // The observer is not stored anywhere. It stays reachable through the layout listener on
        // the decor view, which this class never removes.
        KeyboardObserver observer = new KeyboardObserver(activity);
        observer.setListener(listener);
    }

    public final void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
