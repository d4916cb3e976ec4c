/*
 * Finds the tab strip and pager in an activity's view tree and assigns them to its mTabs and
 * mVpContent fields. unbind clears those fields again.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.MViewPager;

import com.android.huayinyin.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RoomShareActivity_ViewBinding implements Unbinder {
    private RoomShareActivity target;

    @UiThread
    public RoomShareActivity_ViewBinding(RoomShareActivity target) {
        // Without a given root view, the lookup searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomShareActivity_ViewBinding(RoomShareActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view is of
        // another type.
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", MagicIndicator.class);
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", MViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomShareActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabs = null;
        target.mVpContent = null;
    }
}
