// Stand-in for FloatingView's com.imuxuan.floatingview.FloatingView: one floating view that moves along to whichever activity is attached.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();
    private FloatingMagnetView mView;
    private FrameLayout mContainer;
    /**
     * By default the view sits at the top-left with no gravity or margins, unlike the library's
     * default placement near the bottom.
     */
    private ViewGroup.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView customView(FloatingMagnetView view) {
        remove();
        mView = view;
        return this;
    }

    public FloatingMagnetView getView() {
        return mView;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mView != null) mView.setLayoutParams(params);
        return this;
    }

    public FloatingView listener(MagnetViewListener magnetViewListener) {
        if (mView != null) mView.setMagnetViewListener(magnetViewListener);
        return this;
    }

    public FloatingView add() {
        // With no custom view set this does nothing, whereas the library creates its own default
        // floating view.
        if (mView == null || mContainer == null || mView.getParent() == mContainer) return this;
        if (mView.getParent() != null) ((ViewGroup) mView.getParent()).removeView(mView);
        mContainer.addView(mView, mLayoutParams);
        return this;
    }

    public FloatingView remove() {
        if (mView != null) {
            if (mView.getParent() != null) ((ViewGroup) mView.getParent()).removeView(mView);
            mView = null;
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        mContainer = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return add();
    }

    public FloatingView detach(Activity activity) {
        FrameLayout container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (mView != null && mView.getParent() == container) container.removeView(mView);
        if (mContainer == container) mContainer = null;
        return this;
    }
}
