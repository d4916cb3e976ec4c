/*
 * Binds the child views of a SeatItemLayout to its fields by id and clears them again on unbind.
 * The views include its backgrounds, avatar, text rows, icons and animation views. Unlike the room
 * top binding, every lookup is required. The constructor throws as soon as the seat layout lacks
 * one of these ids or a found view has the wrong type, so a successful bind guarantees every field
 * is non-null until unbind.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.huayinyin.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class SeatItemLayout_ViewBinding implements Unbinder {
  private SeatItemLayout target;

  @UiThread
  public SeatItemLayout_ViewBinding(SeatItemLayout target) {
    // Passing the layout as both target and source means SeatItemLayout must already hold its
    // inflated children when this constructor runs.
    this(target, target);
  }

  @UiThread
  public SeatItemLayout_ViewBinding(SeatItemLayout target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the id is absent. The
    // AsType variants also throw when the view found is not of the given class.
    target.mSeatView = Utils.findRequiredView(source, R.id.seat_view, "field 'mSeatView'");
    target.mVolumeFrame = Utils.findRequiredViewAsType(source, R.id.seat_volume, "field 'mVolumeFrame'", FrameLayout.class);
    target.mCheckBackground = Utils.findRequiredViewAsType(source, R.id.seat_background_check, "field 'mCheckBackground'", ImageView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.seat_background, "field 'mBackground'", ImageView.class);
    target.mTopBackground = Utils.findRequiredViewAsType(source, R.id.seat_top_background, "field 'mTopBackground'", ImageView.class);
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.seat_avatar_default, "field 'mAvatarImage'", ShapeableImageView.class);
    target.mHeadwearLayout = Utils.findRequiredViewAsType(source, R.id.seat_headwear, "field 'mHeadwearLayout'", HeadwearLayout.class);
    target.mTimerView = Utils.findRequiredViewAsType(source, R.id.seat_timer, "field 'mTimerView'", TextView.class);
    target.mCapView = Utils.findRequiredViewAsType(source, R.id.seat_cap, "field 'mCapView'", ImageView.class);
    target.mLoveNameView = Utils.findRequiredViewAsType(source, R.id.seat_name, "field 'mLoveNameView'", TextView.class);
    target.mBossIconView = Utils.findRequiredViewAsType(source, R.id.seat_boss_icon, "field 'mBossIconView'", ImageView.class);
    target.mMacIconView = Utils.findRequiredViewAsType(source, R.id.seat_mac, "field 'mMacIconView'", ImageView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.seat_frame, "field 'mFrameLayout'", FrameLayout.class);
    target.mFaceSvga = Utils.findRequiredViewAsType(source, R.id.seat_face, "field 'mFaceSvga'", SVGAImageView.class);
    // This holder, like mSeatView and mValueViewLayout, is bound as a plain View, so only View
    // methods such as visibility are usable on it without a cast.
    target.mContentLayout = Utils.findRequiredView(source, R.id.seat_content_view, "field 'mContentLayout'");
    target.mContentIcon = Utils.findRequiredViewAsType(source, R.id.seat_content_icon, "field 'mContentIcon'", ImageView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.seat_content, "field 'mContentView'", TextView.class);
    target.mValueViewLayout = Utils.findRequiredView(source, R.id.seat_value_view, "field 'mValueViewLayout'");
    target.mValueView = Utils.findRequiredViewAsType(source, R.id.seat_value, "field 'mValueView'", TextView.class);
    target.mSeatLeave = Utils.findRequiredViewAsType(source, R.id.seat_leave, "field 'mSeatLeave'", TextView.class);
    target.mContentSpace = Utils.findRequiredViewAsType(source, R.id.seat_space_2, "field 'mContentSpace'", Space.class);
    target.mPagView = Utils.findRequiredViewAsType(source, R.id.seat_volume_pag, "field 'mPagView'", PagView.class);
    // The red-pack view is looked up by redPackRoot, which does not follow the seat_ prefix of the
    // other ids.
    target.mSeatRedPack = Utils.findRequiredViewAsType(source, R.id.redPackRoot, "field 'mSeatRedPack'", SeatRedPack.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatItemLayout target = this.target;
    // Clearing target first means a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the layout must not use any of these fields, since all of them are null.
    target.mSeatView = null;
    target.mVolumeFrame = null;
    target.mCheckBackground = null;
    target.mBackground = null;
    target.mTopBackground = null;
    target.mAvatarImage = null;
    target.mHeadwearLayout = null;
    target.mTimerView = null;
    target.mCapView = null;
    target.mLoveNameView = null;
    target.mBossIconView = null;
    target.mMacIconView = null;
    target.mFrameLayout = null;
    target.mFaceSvga = null;
    target.mContentLayout = null;
    target.mContentIcon = null;
    target.mContentView = null;
    target.mValueViewLayout = null;
    target.mValueView = null;
    target.mSeatLeave = null;
    target.mContentSpace = null;
    target.mPagView = null;
    target.mSeatRedPack = null;
  }
}
