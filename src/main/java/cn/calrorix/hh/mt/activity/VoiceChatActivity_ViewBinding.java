/*
 * Binds VoiceChatActivity's chat screen views and click handlers from a root view and releases
 * them on unbind. Each required lookup throws, naming the field or method, if the id is missing or
 * the view has another type, so every id listed must exist in the layout. Six views both fill a
 * field and get a debounced click listener, and their references are kept here so unbind can clear
 * those listeners after nulling the twelve activity fields. The two names and two avatars all
 * route to onUserClick, which receives the clicked view as its argument.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.InputLayout;
import cn.calrorix.hh.mt.widget.animation.AnimationView;

import com.android.huayinyin.R;

public class VoiceChatActivity_ViewBinding implements Unbinder {
  private VoiceChatActivity target;

  /**
   * Held only so unbind can remove the listener; the next five fields play the same role for the
   * other clickable views.
   */
  private View view7f0a014b;

  private View view7f0a0170;

  private View view7f0a0169;

  private View view7f0a0148;

  private View view7f0a016a;

  private View view7f0a0149;

  @UiThread
  public VoiceChatActivity_ViewBinding(VoiceChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceChatActivity_ViewBinding(final VoiceChatActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View and then cast, so a single lookup serves both the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.chat_exit, "field 'mExit' and method 'exit'");
    target.mExit = Utils.castView(view, R.id.chat_exit, "field 'mExit'", ImageView.class);
    view7f0a014b = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a burst of taps on exit does
    // not call exit once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_voice, "field 'mMacIcon' and method 'onMacClick'");
    target.mMacIcon = Utils.castView(view, R.id.chat_voice, "field 'mMacIcon'", ImageView.class);
    view7f0a0170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMacClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.chat_title, "field 'mTitle'", TextView.class);
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'mChronometer'", Chronometer.class);
    // The left and right names and avatars all call the same onUserClick with the clicked view, so
    // that handler must branch on the view it is given rather than on which listener fired.
    view = Utils.findRequiredView(source, R.id.chat_name_l, "field 'mNameL' and method 'onUserClick'");
    target.mNameL = Utils.castView(view, R.id.chat_name_l, "field 'mNameL'", TextView.class);
    view7f0a0169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_avatar_l, "field 'mAvatarL' and method 'onUserClick'");
    target.mAvatarL = Utils.castView(view, R.id.chat_avatar_l, "field 'mAvatarL'", ImageView.class);
    view7f0a0148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_name_r, "field 'mNameR' and method 'onUserClick'");
    target.mNameR = Utils.castView(view, R.id.chat_name_r, "field 'mNameR'", TextView.class);
    view7f0a016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_avatar_r, "field 'mAvatarR' and method 'onUserClick'");
    target.mAvatarR = Utils.castView(view, R.id.chat_avatar_r, "field 'mAvatarR'", ImageView.class);
    view7f0a0149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'mInputLayout'", InputLayout.class);
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.chat_animation, "field 'mAnimationView'", AnimationView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mChatFrame = Utils.findRequiredView(source, R.id.chat_frame, "field 'mChatFrame'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceChatActivity target = this.target;
    // The target reference is dropped before the fields are cleared, so any later unbind call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExit = null;
    target.mMacIcon = null;
    target.mTitle = null;
    target.mChronometer = null;
    target.mNameL = null;
    target.mAvatarL = null;
    target.mNameR = null;
    target.mAvatarR = null;
    target.mRecyclerView = null;
    target.mInputLayout = null;
    target.mAnimationView = null;
    target.mChatFrame = null;

    // The listeners are removed from the kept views as well, because nulling the activity fields
    // alone would leave each listener, and through it the activity, attached to its view.
    view7f0a014b.setOnClickListener(null);
    view7f0a014b = null;
    view7f0a0170.setOnClickListener(null);
    view7f0a0170 = null;
    view7f0a0169.setOnClickListener(null);
    view7f0a0169 = null;
    view7f0a0148.setOnClickListener(null);
    view7f0a0148 = null;
    view7f0a016a.setOnClickListener(null);
    view7f0a016a = null;
    view7f0a0149.setOnClickListener(null);
    view7f0a0149 = null;
  }
}
