/*
 * Fills the record fragment's list and refresh-layout fields from the inflated view by id, and
 * unbind sets them back to null.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import x.lib.R;

public class PkInterRoomRecord_ViewBinding implements Unbinder {
    public PkInterRoomRecord target;

    @UiThread
    public PkInterRoomRecord_ViewBinding(PkInterRoomRecord target, View source) {
        this.target = target;

        // recycler_view comes from x.lib.R and refresh from the app's R. Both lookups are required
        // and fail if the layout lacks the view.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.android.huayinyin.R.id.refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PkInterRoomRecord target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
