/*
 * Finds the RecyclerView for MusicEffectActivity by id and stores it in the activity's field,
 * searching the decor view unless another root is given, and sets the field back to null in
 * unbind.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class MusicEffectActivity_ViewBinding implements Unbinder {
    private MusicEffectActivity target;

    @UiThread
    public MusicEffectActivity_ViewBinding(MusicEffectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MusicEffectActivity_ViewBinding(MusicEffectActivity target, View source) {
        this.target = target;

        // The lookup fails with an error naming the field if the id is missing or the view is not
        // a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.music_effect_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicEffectActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
