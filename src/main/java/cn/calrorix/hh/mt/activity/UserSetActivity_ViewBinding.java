/*
 * Connects UserSetActivity to its layout. It looks up the avatar ImageView into mIvAvatar and puts
 * a debouncing click listener on each of the five profile rows; every listener forwards the click
 * to onViewClicked. The row views are kept so unbind can detach those listeners and clear the
 * activity's field. unbind may run only once.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class UserSetActivity_ViewBinding implements Unbinder {
  private UserSetActivity target;

  private View viewSetAvatar;

  private View viewSetNick;

  private View viewSetSex;

  private View viewSetBirthday;

  private View viewSetIntro;

  @UiThread
  public UserSetActivity_ViewBinding(UserSetActivity target) {
    // This form searches the activity's whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSetActivity_ViewBinding(final UserSetActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with the given description when an id is missing from the
    // layout. The layout must therefore contain every id looked up here.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.set_iv_avatar, "field 'mIvAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.set_avatar, "method 'onViewClicked'");
    viewSetAvatar = view;
    // The debouncing listener drops a click that arrives too soon after another, before the
    // activity's own fast-double-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_nick, "method 'onViewClicked'");
    viewSetNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_sex, "method 'onViewClicked'");
    viewSetSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_birthday, "method 'onViewClicked'");
    viewSetBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_intro, "method 'onViewClicked'");
    viewSetIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSetActivity target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing anything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;

    // Removing the listeners stops the row views from holding references back to the activity
    // after unbinding.
    viewSetAvatar.setOnClickListener(null);
    viewSetAvatar = null;
    viewSetNick.setOnClickListener(null);
    viewSetNick = null;
    viewSetSex.setOnClickListener(null);
    viewSetSex = null;
    viewSetBirthday.setOnClickListener(null);
    viewSetBirthday = null;
    viewSetIntro.setOnClickListener(null);
    viewSetIntro = null;
  }
}
