/*
 * Connects MyAudioActivity to its layout. The constructor finds the recycler view, the refresh
 * layout and the create text inside a source view and assigns them to the activity. It routes taps
 * on the create text to onViewClicked(View). unbind clears these fields and the listener. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * first.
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

import cn.calrorix.hh.mt.widget.RefreshLayout;

import com.android.huayinyin.R;

public class MyAudioActivity_ViewBinding implements Unbinder {
  private MyAudioActivity target;

  private View view7f0a0095;

  @UiThread
  public MyAudioActivity_ViewBinding(MyAudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAudioActivity_ViewBinding(final MyAudioActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type. The string names the
    // field for that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.audio_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.audio_refresh, "field 'mRefresh'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.audio_create_tv, "field 'mCreateTv' and method 'onViewClicked'");
    target.mCreateTv = Utils.castView(view, R.id.audio_create_tv, "field 'mCreateTv'", TextView.class);
    // Kept so unbind can remove the click listener later.
    view7f0a0095 = view;
    // Passes the clicked view on, so onViewClicked can switch on its id. Rapid repeat clicks are
    // dropped.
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
    MyAudioActivity target = this.target;
    // Only one unbind is allowed. target is cleared first, and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mCreateTv = null;

    view7f0a0095.setOnClickListener(null);
    view7f0a0095 = null;
  }
}
