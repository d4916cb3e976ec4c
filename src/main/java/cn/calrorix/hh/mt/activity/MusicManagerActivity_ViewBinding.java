/*
 * Connects MusicManagerActivity to its layout. The constructor looks up the add button and the
 * recycler view inside a source view, stores them in the activity's fields and routes taps on the
 * add button to onViewClicked. unbind undoes all of it. The one-argument constructor searches the
 * window's decor view, so setContentView must already have run.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class MusicManagerActivity_ViewBinding implements Unbinder {
  private MusicManagerActivity target;

  private View view7f0a07d4;

  @UiThread
  public MusicManagerActivity_ViewBinding(MusicManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicManagerActivity_ViewBinding(final MusicManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method in that message.
    view = Utils.findRequiredView(source, R.id.music_manager_add, "field 'mMusicAdd' and method 'onViewClicked'");
    target.mMusicAdd = Utils.castView(view, R.id.music_manager_add, "field 'mMusicAdd'", TextView.class);
    // Kept so unbind can detach the listener it sets next.
    view7f0a07d4 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.music_manager_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicManagerActivity target = this.target;
    // Unbinding is allowed once. Clearing target marks the binding spent, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMusicAdd = null;
    target.mRecyclerView = null;

    view7f0a07d4.setOnClickListener(null);
    view7f0a07d4 = null;
  }
}
