/*
 * Fills the view fields of a MainActivity, including the tab icons, an SVGA animation view and the
 * unread counter, from its layout. It also routes clicks on five tab views to the activity's
 * onClickViewed. Each clickable view gets a debouncing listener and is kept in a field so that
 * unbind can detach it. unbind nulls the activity's fields, removes the listeners and refuses to
 * run twice.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;
import com.opensource.svgaplayer.SVGAImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; null after unbind, which marks the binding as used.
   */
  private MainActivity target;

  private View rtcRoomClickView;

  private View friendClickView;

  private View tab2ClickView;

  private View tab3ClickView;

  private View tab8ClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each findRequiredView or findRequiredViewAsType call throws if the id is missing or the view
    // has the wrong type, and the message names the field.
    target.mControlView = Utils.findRequiredView(source, R.id.main_control, "field 'mControlView'");
    target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.main_tab8_anim, "field 'mSVGAImageView'", SVGAImageView.class);
    target.mTab6Icon = Utils.findRequiredViewAsType(source, R.id.main_tab6_icon, "field 'mTab6Icon'", TextView.class);
    target.mTab7Icon = Utils.findRequiredViewAsType(source, R.id.main_tab7_icon, "field 'mTab7Icon'", TextView.class);
    target.mTab2Icon = Utils.findRequiredViewAsType(source, R.id.main_tab2_icon, "field 'mTab2Icon'", TextView.class);
    target.mTab3Icon = Utils.findRequiredViewAsType(source, R.id.main_tab3_icon, "field 'mTab3Icon'", TextView.class);
    target.mTab8Icon = Utils.findRequiredViewAsType(source, R.id.main_tab8_icon, "field 'mTab8Icon'", ImageView.class);
    View view;
    // Tab 6 is both stored on the activity and made clickable; tabs 2, 3 and 8 further down are
    // only made clickable, with no field.
    view = Utils.findRequiredView(source, R.id.main_tab6, "field 'mRtcRoomView' and method 'onClickViewed'");
    target.mRtcRoomView = view;
    rtcRoomClickView = view;
    // All five tabs call the same onClickViewed with the clicked view, so that method must branch
    // on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab7, "field 'mFriendView' and method 'onClickViewed'");
    target.mFriendView = view;
    friendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.mUnreadCountTextView = Utils.findRequiredViewAsType(source, R.id.main_unread, "field 'mUnreadCountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_tab2, "method 'onClickViewed'");
    tab2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab3, "method 'onClickViewed'");
    tab3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab8, "method 'onClickViewed'");
    tab8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears the target before anything else so a repeated unbind throws rather than
    // clearing twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mControlView = null;
    target.mSVGAImageView = null;
    target.mTab6Icon = null;
    target.mTab7Icon = null;
    target.mTab2Icon = null;
    target.mTab3Icon = null;
    target.mTab8Icon = null;
    target.mRtcRoomView = null;
    target.mFriendView = null;
    target.mUnreadCountTextView = null;

    // Listeners are removed from the kept views; all five were assigned in the constructor, so
    // none is null here on the first unbind.
    rtcRoomClickView.setOnClickListener(null);
    rtcRoomClickView = null;
    friendClickView.setOnClickListener(null);
    friendClickView = null;
    tab2ClickView.setOnClickListener(null);
    tab2ClickView = null;
    tab3ClickView.setOnClickListener(null);
    tab3ClickView = null;
    tab8ClickView.setOnClickListener(null);
    tab8ClickView = null;
  }
}
