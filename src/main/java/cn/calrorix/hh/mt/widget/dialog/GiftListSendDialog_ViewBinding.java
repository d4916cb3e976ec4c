/*
 * Connects GiftListSendDialog's two recycler views, its join TextView and its dismiss control to
 * views under a root, and routes clicks on tv_join and iv_dismiss to onViewClickListener. The
 * one-argument constructor takes the root from the dialog window's decor view. unbind may be
 * called once: it nulls the three fields and removes both click listeners.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x.lib.R;

public class GiftListSendDialog_ViewBinding implements Unbinder {
    private GiftListSendDialog target;

    /**
     * The tv_join and iv_dismiss views are kept so unbind can remove the listeners set on them.
     */
    private View view7f0a0d16;
    private View view7f0a063c;

    @UiThread
    public GiftListSendDialog_ViewBinding(GiftListSendDialog target) {
        // The window must exist here, because its decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftListSendDialog_ViewBinding(final GiftListSendDialog target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRvSeats = Utils.findRequiredViewAsType(source, com.android.huayinyin.R.id.rv_seats, "field 'mRvSeats'", RecyclerView.class);
        // tv_join is looked up once and serves both as the mTvJoin field and as a click target;
        // castView fails if the view is not a TextView.
        view = Utils.findRequiredView(source, com.android.huayinyin.R.id.tv_join, "field 'mTvJoin' and method 'onViewClickListener'");
        target.mTvJoin = Utils.castView(view, com.android.huayinyin.R.id.tv_join, "field 'mTvJoin'", TextView.class);
        view7f0a0d16 = view;
        // With debouncing, a second tap that arrives before the main thread re-enables clicks is
        // dropped, so a quick double tap on tv_join runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, com.android.huayinyin.R.id.iv_dismiss, "method 'onViewClickListener'");
        view7f0a063c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickListener(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftListSendDialog target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRvSeats = null;
        target.mTvJoin = null;

        // Removing the listeners drops their references to the dialog, so these views no longer
        // call back into it.
        view7f0a0d16.setOnClickListener(null);
        view7f0a0d16 = null;
        view7f0a063c.setOnClickListener(null);
        view7f0a063c = null;
    }
}
