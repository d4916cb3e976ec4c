/*
 * Connects GiftListRecordDialog's annotated fields and its dismiss click handler to views under a
 * given root, and undoes that on unbind. The one-argument constructor uses the dialog window's
 * decor view as the root. The two-argument one looks up the recycler view, the refresh layout and
 * iv_dismiss, and forwards iv_dismiss clicks to onViewClickListener. unbind can run only once and
 * clears the fields and the listener.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import x.lib.R;

public class GiftListRecordDialog_ViewBinding implements Unbinder {
    private GiftListRecordDialog target;

    /**
     * Kept so unbind can remove the click listener it set on iv_dismiss.
     */
    private View view7f0a063c;

    @UiThread
    public GiftListRecordDialog_ViewBinding(GiftListRecordDialog target) {
        // The dialog's window must already exist, since its decor view is the root searched for
        // every bound view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftListRecordDialog_ViewBinding(final GiftListRecordDialog target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if the layout lacks the view or it has another type. The
        // layout must therefore contain recycler_view and refresh of type RefreshLayout.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.android.huayinyin.R.id.refresh, "field 'mSwipeRefreshLayout'", RefreshLayout.class);
        view = Utils.findRequiredView(source, com.android.huayinyin.R.id.iv_dismiss, "method 'onViewClickListener'");
        view7f0a063c = view;
        // ButterKnife's debouncing listener ignores a further click that arrives before the main
        // thread re-enables clicks, so a quick double tap runs the handler once.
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
        GiftListRecordDialog target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;

        view7f0a063c.setOnClickListener(null);
        view7f0a063c = null;
    }
}
