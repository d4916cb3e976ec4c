/*
 * Links UserPeiActivity's view fields to the inflated layout and routes clicks on five views to
 * its onViewClicked, then undoes both in unbind. Each lookup is required, so a missing id or a
 * view of the wrong type fails at bind time with a message naming the field. The five clickable
 * views are also kept in their own fields so that unbind can remove their listeners.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class UserPeiActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which also marks the binding as cleared.
   */
  private UserPeiActivity target;

  /**
   * This and the next four fields hold the views that carry click listeners, kept only for unbind.
   */
  private View focusView;

  private View roomClickView;

  private View voiceClickView;

  private View orderView;

  private View contactView;

  @UiThread
  public UserPeiActivity_ViewBinding(UserPeiActivity target) {
    // The decor view is the window's root, so any id in the activity's content view can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPeiActivity_ViewBinding(final UserPeiActivity target, View source) {
    this.target = target;

    View view;
    target.mCover = Utils.findRequiredViewAsType(source, R.id.user_pei_cover, "field 'mCover'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.user_pei_name, "field 'mName'", TextView.class);
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.user_pei_intro, "field 'mIntro'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.user_pei_price, "field 'mPrice'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.user_pei_score, "field 'mScore'", TextView.class);
    target.mSkillName = Utils.findRequiredViewAsType(source, R.id.user_pei_skill_name, "field 'mSkillName'", TextView.class);
    target.mSkillTag = Utils.findRequiredViewAsType(source, R.id.user_pei_skill_tag, "field 'mSkillTag'", TextView.class);
    target.mSkillTime = Utils.findRequiredViewAsType(source, R.id.user_pei_skill_time, "field 'mSkillTime'", TextView.class);
    target.mSkillAuthIcon = Utils.findRequiredViewAsType(source, R.id.user_pei_skill_auth_icon, "field 'mSkillAuthIcon'", ImageView.class);
    // Looked up once as a plain view, because it serves both as the field, after castView checks
    // the Button type, and as the click source.
    view = Utils.findRequiredView(source, R.id.user_pei_focus, "field 'mFocus' and method 'onViewClicked'");
    target.mFocus = Utils.castView(view, R.id.user_pei_focus, "field 'mFocus'", Button.class);
    focusView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRoomView is a plain View field, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.user_pei_room, "field 'mRoomView' and method 'onViewClicked'");
    target.mRoomView = view;
    roomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRoomCover = Utils.findRequiredViewAsType(source, R.id.user_pei_room_cover, "field 'mRoomCover'", ImageView.class);
    target.mRoomTitle = Utils.findRequiredViewAsType(source, R.id.user_pei_room_title, "field 'mRoomTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_pei_voice, "field 'mVoiceView' and method 'onViewClicked'");
    target.mVoiceView = view;
    voiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVoicePlay = Utils.findRequiredViewAsType(source, R.id.user_pei_voice_play, "field 'mVoicePlay'", ImageView.class);
    target.mVoiceDuration = Utils.findRequiredViewAsType(source, R.id.user_pei_voice_duration, "field 'mVoiceDuration'", TextView.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.user_pei_bottom, "field 'mBottomView'");
    view = Utils.findRequiredView(source, R.id.user_pei_order, "field 'mOrder' and method 'onViewClicked'");
    target.mOrder = Utils.castView(view, R.id.user_pei_order, "field 'mOrder'", Button.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFrameView = Utils.findRequiredViewAsType(source, R.id.user_pei_frame, "field 'mFrameView'", FrameLayout.class);
    // The contact view only has a click binding and no field on the activity.
    view = Utils.findRequiredView(source, R.id.user_pei_contact, "method 'onViewClicked'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPeiActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity stops holding views from the layout.
    target.mCover = null;
    target.mName = null;
    target.mIntro = null;
    target.mPrice = null;
    target.mScore = null;
    target.mSkillName = null;
    target.mSkillTag = null;
    target.mSkillTime = null;
    target.mSkillAuthIcon = null;
    target.mFocus = null;
    target.mRoomView = null;
    target.mRoomCover = null;
    target.mRoomTitle = null;
    target.mVoiceView = null;
    target.mVoicePlay = null;
    target.mVoiceDuration = null;
    target.mBottomView = null;
    target.mOrder = null;
    target.mFrameView = null;

    // Removes the listeners, whose anonymous classes hold the target, before the view references
    // are dropped.
    focusView.setOnClickListener(null);
    focusView = null;
    roomClickView.setOnClickListener(null);
    roomClickView = null;
    voiceClickView.setOnClickListener(null);
    voiceClickView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
