/*
 * The constructor looks up the two covers into the activity's fields and gives each id in CLICKS a
 * debouncing listener that calls onViewClicked with the tapped view. unbind reverses this and may
 * run only once.
 */
package cn.calrorix.hh.mt.audio;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

import x.lib.view.image.round.CustomRoundAngleImageView;

/**
 * Binds AudioManagerActivity's two cover images by id and sends clicks on each settings row to its
 * onViewClicked. unbind undoes both the fields and the listeners.
 */
public class AudioManagerActivity_ViewBinding implements Unbinder {
  private static final int[] CLICKS = {R.id.manager_name, R.id.manager_bg, R.id.manager_welcome, R.id.manager_tag,
      R.id.manager_wf, R.id.manager_host, R.id.manager_manager, R.id.manager_avatar, R.id.manager_forbidden_list,
      R.id.manager_prohibition_list, R.id.manager_room_water, R.id.manager_room_big_adventure,
      R.id.manager_horizontal_picture_cover};

  private AudioManagerActivity target;

  /**
   * Filled in the same order as CLICKS, so unbind can take each listener off again.
   */
  private View[] mClickViews = new View[CLICKS.length];

  @UiThread
  public AudioManagerActivity_ViewBinding(AudioManagerActivity target) {
    // With no source view given, the ids are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioManagerActivity_ViewBinding(final AudioManagerActivity target, View source) {
    this.target = target;

    target.managerIvAvatar = Utils.findRequiredViewAsType(source, R.id.manager_iv_avatar, "field 'managerIvAvatar'", CustomRoundAngleImageView.class);
    target.mIvHorizontalCover = Utils.findRequiredViewAsType(source, R.id.iv_horizontal_picture_cover, "field 'mIvHorizontalCover'", CustomRoundAngleImageView.class);
    for (int i = 0; i < CLICKS.length; i++) {
      // findRequiredView throws, naming onViewClicked, if one of these ids is missing from the
      // layout.
      View view = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      mClickViews[i] = view;
      // Debouncing ignores clicks that arrive right after one just handled, so a quick double tap
      // runs onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioManagerActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.managerIvAvatar = null;
    target.mIvHorizontalCover = null;

    for (int i = 0; i < mClickViews.length; i++) {
      mClickViews[i].setOnClickListener(null);
      mClickViews[i] = null;
    }
  }
}
