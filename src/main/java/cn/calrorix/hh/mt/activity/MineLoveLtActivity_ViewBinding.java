/*
 * Looks up the three views that MineLoveLtActivity marks with @BindView and stores them in its
 * fields, and sets those fields back to null in unbind. The one-argument constructor searches the
 * activity's decor view, while the two-argument one searches whatever root it is given.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import com.android.huayinyin.R;

public class MineLoveLtActivity_ViewBinding implements Unbinder {
    private MineLoveLtActivity target;

    @UiThread
    public MineLoveLtActivity_ViewBinding(MineLoveLtActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineLoveLtActivity_ViewBinding(MineLoveLtActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is missing or the view is
        // of another type.
        target.mTvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mTvEmptyView'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, x.lib.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineLoveLtActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvEmptyView = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
