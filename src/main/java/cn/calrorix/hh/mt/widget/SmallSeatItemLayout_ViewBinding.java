/*
 * Binds SmallSeatItemLayout's @BindView fields to views found by id under a source view, and
 * unbind sets them back to null. Each lookup is required, so a missing id or a view of the wrong
 * type fails during binding rather than later.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.huayinyin.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class SmallSeatItemLayout_ViewBinding implements Unbinder {
    private SmallSeatItemLayout target;

    @UiThread
    public SmallSeatItemLayout_ViewBinding(SmallSeatItemLayout target) {
        // The single-argument form searches the target's own children for every id.
        this(target, target);
    }

    @UiThread
    public SmallSeatItemLayout_ViewBinding(SmallSeatItemLayout target, View source) {
        this.target = target;

        target.mSeatView = Utils.findRequiredView(source, R.id.seat_view, "field 'mSeatView'");
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.seat_background, "field 'mBackground'", ImageView.class);
        target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.seat_avatar_default, "field 'mAvatarImage'", ShapeableImageView.class);
        target.mHeadwearLayout = Utils.findRequiredViewAsType(source, R.id.seat_headwear, "field 'mHeadwearLayout'", HeadwearLayout.class);
        target.mCapView = Utils.findRequiredViewAsType(source, R.id.seat_cap, "field 'mCapView'", ImageView.class);
        target.mMacIconView = Utils.findRequiredViewAsType(source, R.id.seat_mac, "field 'mMacIconView'", ImageView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.seat_frame, "field 'mFrameLayout'", FrameLayout.class);
        target.mFaceSvga = Utils.findRequiredViewAsType(source, R.id.seat_face, "field 'mFaceSvga'", SVGAImageView.class);
        target.mSeatRedPack = Utils.findRequiredViewAsType(source, R.id.redPackRoot, "field 'mSeatRedPack'", SeatRedPack.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmallSeatItemLayout target = this.target;
        // A second unbind throws because the first one nulled target. After unbind, the layout's
        // guarded code, such as setBoss, sees null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSeatView = null;
        target.mBackground = null;
        target.mAvatarImage = null;
        target.mHeadwearLayout = null;
        target.mCapView = null;
        target.mMacIconView = null;
        target.mFrameLayout = null;
        target.mFaceSvga = null;
        target.mSeatRedPack = null;
    }
}
