/*
 * Fills the view fields of a LoversHomeActivity from its layout and sends clicks on the back,
 * rank, ring and bless views to the activity's onViewClick. The constructor looks up each id under
 * a source view and casts it to the field's type where one is needed. It also attaches a
 * debouncing click listener to each of the four clickable views and keeps those views so the
 * listeners can be removed later. unbind undoes all of this by nulling the activity's fields and
 * detaching the listeners. It can run only once per instance.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.HeadwearLayout;

import com.android.huayinyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LoversHomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private LoversHomeActivity target;

  /**
   * The four click-view fields exist only so unbind can remove the listeners it attached here.
   */
  private View backClickView;

  private View rankClickView;

  private View ringClickView;

  private View blessClickView;

  @UiThread
  public LoversHomeActivity_ViewBinding(LoversHomeActivity target) {
    // Searches the window's whole decor view, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoversHomeActivity_ViewBinding(final LoversHomeActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not found, and the description string names the missing
    // field, so a layout lacking any of these ids stops construction at that lookup.
    target.mHeartBg = Utils.findRequiredView(source, R.id.lovers_heart_bg, "field 'mHeartBg'");
    View view;
    // The back view is kept as a plain View; all four clickable views share onViewClick, which
    // gets the clicked view as its argument to tell them apart.
    view = Utils.findRequiredView(source, R.id.lovers_back, "field 'mBackView' and method 'onViewClick'");
    target.mBackView = view;
    backClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.lovers_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lovers_rank, "field 'mLoverRank' and method 'onViewClick'");
    // The view is found once and then cast, so the same instance serves as the field and the click
    // source; castView fails if the view is not a TextView.
    target.mLoverRank = Utils.castView(view, R.id.lovers_rank, "field 'mLoverRank'", TextView.class);
    rankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mLoverHeadwearMale = Utils.findRequiredViewAsType(source, R.id.lovers_heart_avatar_l, "field 'mLoverHeadwearMale'", HeadwearLayout.class);
    target.mLoverHeadwearFemale = Utils.findRequiredViewAsType(source, R.id.lovers_heart_avatar_r, "field 'mLoverHeadwearFemale'", HeadwearLayout.class);
    target.mLoverSexMale = Utils.findRequiredViewAsType(source, R.id.lovers_heart_sex_l, "field 'mLoverSexMale'", ImageView.class);
    target.mLoverSexFemale = Utils.findRequiredViewAsType(source, R.id.lovers_heart_sex_r, "field 'mLoverSexFemale'", ImageView.class);
    target.mLoverDays = Utils.findRequiredViewAsType(source, R.id.lovers_heart_days, "field 'mLoverDays'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lovers_heart_ring, "field 'mLoverRing' and method 'onViewClick'");
    // Same find-then-cast pattern as the rank view, here requiring an ImageView.
    target.mLoverRing = Utils.castView(view, R.id.lovers_heart_ring, "field 'mLoverRing'", ImageView.class);
    ringClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mLoverNameMale = Utils.findRequiredViewAsType(source, R.id.lovers_heart_name_l, "field 'mLoverNameMale'", TextView.class);
    target.mLoverNameFemale = Utils.findRequiredViewAsType(source, R.id.lovers_heart_name_r, "field 'mLoverNameFemale'", TextView.class);
    target.mLoverLevel = Utils.findRequiredViewAsType(source, R.id.lovers_level, "field 'mLoverLevel'", TextView.class);
    target.mLoverLevelValue = Utils.findRequiredViewAsType(source, R.id.lovers_level_value, "field 'mLoverLevelValue'", TextView.class);
    target.mLoverLevelNextValue = Utils.findRequiredViewAsType(source, R.id.lovers_level_value_next, "field 'mLoverLevelNextValue'", TextView.class);
    target.mLoverProgressBg = Utils.findRequiredView(source, R.id.lovers_level_progress_bg, "field 'mLoverProgressBg'");
    target.mLoverProgress = Utils.findRequiredView(source, R.id.lovers_level_progress, "field 'mLoverProgress'");
    target.mLoverRingsNumber = Utils.findRequiredViewAsType(source, R.id.lovers_rings_number, "field 'mLoverRingsNumber'", TextView.class);
    target.mLoverRingsRecycler = Utils.findRequiredViewAsType(source, R.id.lovers_rings_recycler, "field 'mLoverRingsRecycler'", RecyclerView.class);
    target.mLoverGiftsRecycler = Utils.findRequiredViewAsType(source, R.id.lovers_gifts_recycler, "field 'mLoverGiftsRecycler'", RecyclerView.class);
    // The bless view has a click handler but no field on the activity, so blessClickView is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.lovers_bless, "method 'onViewClick'");
    blessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoversHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes any later unbind call hit the exception above instead of
    // running again.
    this.target = null;

    target.mHeartBg = null;
    target.mBackView = null;
    target.mSmartRefreshLayout = null;
    target.mLoverRank = null;
    target.mLoverHeadwearMale = null;
    target.mLoverHeadwearFemale = null;
    target.mLoverSexMale = null;
    target.mLoverSexFemale = null;
    target.mLoverDays = null;
    target.mLoverRing = null;
    target.mLoverNameMale = null;
    target.mLoverNameFemale = null;
    target.mLoverLevel = null;
    target.mLoverLevelValue = null;
    target.mLoverLevelNextValue = null;
    target.mLoverProgressBg = null;
    target.mLoverProgress = null;
    target.mLoverRingsNumber = null;
    target.mLoverRingsRecycler = null;
    target.mLoverGiftsRecycler = null;

    // These click-view fields are non-null here because the constructor either assigned all four
    // or threw before a binding existed.
    backClickView.setOnClickListener(null);
    backClickView = null;
    rankClickView.setOnClickListener(null);
    rankClickView = null;
    ringClickView.setOnClickListener(null);
    ringClickView = null;
    blessClickView.setOnClickListener(null);
    blessClickView = null;
  }
}
