/*
 * Holds the ButterKnife view bindings for RongChatActivity. The constructor looks up each bound id
 * under the source view and assigns the result to the activity's package-visible fields. unbind
 * clears those fields and the stored target, so the same binding cannot be cleared twice.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.animation.AnimationView;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class RongChatActivity_ViewBinding implements Unbinder {
  private RongChatActivity target;

  @UiThread
  public RongChatActivity_ViewBinding(RongChatActivity target) {
    // With no source given, the window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RongChatActivity_ViewBinding(RongChatActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the id is missing from the layout.
    // The typed lookups also check the view's class.
    target.mFrameView = Utils.findRequiredView(source, R.id.chat_frame, "field 'mFrameView'");
    target.mTransfer = Utils.findRequiredViewAsType(source, R.id.ivTransfer, "field 'mTransfer'", ImageView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", ImageView.class);
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.chat_skill_banner, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.chat_animation, "field 'mAnimationView'", AnimationView.class);
    target.mRcStatus = Utils.findRequiredView(source, R.id.rc_notification_status, "field 'mRcStatus'");
    target.mJoinRc = Utils.findRequiredView(source, R.id.rc_open_notification, "field 'mJoinRc'");
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'mTvRoomName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RongChatActivity target = this.target;
    // A second unbind call fails here, because the target was already set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameView = null;
    target.mTransfer = null;
    target.ivUserAvatar = null;
    target.mConvenientBanner = null;
    target.mAnimationView = null;
    target.mRcStatus = null;
    target.mJoinRc = null;
    target.mTvRoomName = null;
  }
}
