/*
 * Binds FamilySignActivity's search box, title, list, recommendation label and refresh layout, and
 * wires its ok and close views to onViewClicked and onCloseClick. Every lookup is required, so a
 * missing id or a view of the wrong type stops binding with an exception naming the field. unbind
 * clears the fields and both click listeners once, and throws if called again.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FamilySignActivity_ViewBinding implements Unbinder {
  private FamilySignActivity target;

  /**
   * Kept only so unbind can detach the listener from the ok view; the next field plays the same
   * role for the close view.
   */
  private View view7f0a0304;

  private View view7f0a0302;

  @UiThread
  public FamilySignActivity_ViewBinding(FamilySignActivity target) {
    // Looks views up from the window's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilySignActivity_ViewBinding(final FamilySignActivity target, View source) {
    this.target = target;

    View view;
    target.mSignTitle = Utils.findRequiredViewAsType(source, R.id.family_sign_title, "field 'mSignTitle'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.family_sign_edit, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.family_sign_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.family_sign_ok, "field 'mTvOk'", TextView.class);
    view7f0a0304 = view;
    // Debounced so rapid taps do not queue several searches. onViewClicked also checks for fast
    // double clicks itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.family_sign_close, "field 'mClose' and method 'onCloseClick'");
    target.mClose = Utils.castView(view, R.id.family_sign_close, "field 'mClose'", ImageView.class);
    view7f0a0302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCloseClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.family_sign_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvRecommen = Utils.findRequiredViewAsType(source, R.id.tv_family_recommendation, "field 'mTvRecommen'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.me_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilySignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignTitle = null;
    target.mEditText = null;
    target.mTvOk = null;
    target.mClose = null;
    target.mRecyclerView = null;
    target.mTvRecommen = null;
    target.mSmartRefreshLayout = null;

    // Removing the listeners drops the views' references to the activity they captured.
    view7f0a0304.setOnClickListener(null);
    view7f0a0304 = null;
    view7f0a0302.setOnClickListener(null);
    view7f0a0302 = null;
  }
}
