/*
 * Wires MyMusicActivity's indicator and pager fields to views found under a source view, which
 * defaults to the window's decor view. It sends taps on both toolbar views to onViewClicked,
 * passing the tapped view along. unbind clears the fields and both listeners once, and throws if
 * it is called again.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyMusicActivity_ViewBinding implements Unbinder {
  private MyMusicActivity target;

  private View toolbarBackView;

  private View toolbarEditView;

  @UiThread
  public MyMusicActivity_ViewBinding(MyMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMusicActivity_ViewBinding(final MyMusicActivity target, View source) {
    this.target = target;

    View view;
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.music_tab, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.music_pager, "field 'mViewPager'", ViewPager.class);
    // Both toolbar views call the same onViewClicked with the tapped view, so the activity tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view is reused for the second lookup, since the first view is already held in
    // toolbarBackView.
    view = Utils.findRequiredView(source, R.id.toolbar_edit, "method 'onViewClicked'");
    toolbarEditView = view;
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
    MyMusicActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // released activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarEditView.setOnClickListener(null);
    toolbarEditView = null;
  }
}
