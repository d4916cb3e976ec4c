/*
 * Looks up each view the fragment uses by id, stores it in the fragment's fields, and routes
 * clicks on the start/stop button to onViewClickListener. unbind clears those fields and the click
 * listener again.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class PkInterRoomPlayFragment_ViewBinding implements Unbinder {
    public PkInterRoomPlayFragment target;

    public View startPkView;

    @UiThread
    public PkInterRoomPlayFragment_ViewBinding(final PkInterRoomPlayFragment target, View source) {
        this.target = target;

        // Ids come from two resource classes: the app R imported here and x.lib.R for
        // recycler_view and checkbox, matching the fragment's annotations. A missing view makes
        // the required lookup fail at bind time.
        target.mTvPkRoomTitle = Utils.findRequiredViewAsType(source, R.id.tv_pk_room_title, "field 'mTvPkRoomTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, x.lib.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edt_pk_topic, "field 'mEditText'", AppCompatEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_start_pk, "field 'mTvStartPk' and method 'onViewClickListener'");
        target.mTvStartPk = Utils.castView(view, R.id.tv_start_pk, "field 'mTvStartPk'", TextView.class);
        // The view is kept so that unbind can detach its click listener.
        startPkView = view;
        // Clicks pass through a debouncing listener, so rapid repeat taps are dropped before they
        // reach onViewClickListener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickListener(v);
            }
        });
        target.mCheckBox = Utils.findRequiredViewAsType(source, x.lib.R.id.checkbox, "field 'mCheckBox'", AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PkInterRoomPlayFragment target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvPkRoomTitle = null;
        target.mRecyclerView = null;
        target.mEditText = null;
        target.mTvStartPk = null;
        target.mCheckBox = null;
        startPkView.setOnClickListener(null);
        startPkView = null;
    }
}
