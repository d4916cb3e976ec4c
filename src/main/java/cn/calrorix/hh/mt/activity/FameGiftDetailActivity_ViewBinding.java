/*
 * Connects the activity's annotated fields and click handler to the views of its layout, and
 * releases them again. The single-argument constructor uses the window's decor view as the root,
 * so it can only run after setContentView; the main constructor looks up each view by id and
 * assigns it to the activity. The two clickable views are kept here so unbind can remove their
 * listeners.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class FameGiftDetailActivity_ViewBinding implements Unbinder {
    private FameGiftDetailActivity target;

    /**
     * Held only so unbind can detach the listener set on the avatar.
     */
    private View viewIvOnList;
    private View viewIvBack;

    /**
     * Binds against the whole window, which holds the layout set in onCreate.
     */
    @UiThread
    public FameGiftDetailActivity_ViewBinding(FameGiftDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FameGiftDetailActivity_ViewBinding(final FameGiftDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception when the layout lacks the id or the view
        // has another type, so the layout and these fields must be kept in step.
        target.mTvRounds = Utils.findRequiredViewAsType(source, R.id.tv_rounds, "field 'mTvRounds'", TextView.class);
        target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
        target.mTvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'mTvGiftNum'", TextView.class);
        target.mTvFameDesc = Utils.findRequiredViewAsType(source, R.id.tv_fame_desc, "field 'mTvFameDesc'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvHasRound = Utils.findRequiredViewAsType(source, R.id.tv_has_rounds, "field 'mTvHasRound'", TextView.class);
        target.mTvLightNum = Utils.findRequiredViewAsType(source, R.id.tv_light_num, "field 'mTvLightNum'", TextView.class);
        target.mRvPeople = Utils.findRequiredViewAsType(source, R.id.recycler_view_people, "field 'mRvPeople'", RecyclerView.class);
        target.mRvGift = Utils.findRequiredViewAsType(source, x.lib.R.id.recycler_view, "field 'mRvGift'", RecyclerView.class);
        target.mLinearDotView = Utils.findRequiredViewAsType(source, R.id.ll_dot_view, "field 'mLinearDotView'", LinearLayout.class);
        // The avatar view is bound twice: as the mIvAvatar field and as a click source sent to
        // onViewClick.
        view = Utils.findRequiredView(source, R.id.iv_on_list, "field 'mIvAvatar' and method 'onViewClick'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_on_list, "field 'mIvAvatar'", ImageView.class);
        viewIvOnList = view;
        // The debouncing listener drops a second tap that arrives right after the first, so a
        // double tap does not open the user page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mClBottom = Utils.findRequiredView(source, R.id.cl_bottom, "field 'mClBottom'");
        target.mRlBottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom'");
        target.mIvBottom = Utils.findRequiredView(source, R.id.iv_bottom, "field 'mIvBottom'");
        // The back button has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * A second call throws, because target is cleared on the first.
     */
    @Override
    @CallSuper
    public void unbind() {
        FameGiftDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRounds = null;
        target.mTvGiftName = null;
        target.mTvGiftNum = null;
        target.mTvFameDesc = null;
        target.mTvName = null;
        target.mTvHasRound = null;
        target.mTvLightNum = null;
        target.mRvPeople = null;
        target.mRvGift = null;
        target.mLinearDotView = null;
        target.mIvAvatar = null;
        target.mClBottom = null;
        target.mRlBottom = null;
        target.mIvBottom = null;

        // The listeners are removed so the views no longer reach back into the activity after
        // unbinding.
        viewIvOnList.setOnClickListener(null);
        viewIvOnList = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
