/*
 * Connects the dispatch order detail activity to the eight text views in its layout and
 * disconnects them again. The constructor looks up each id in the given view tree and casts it to
 * TextView, failing if any view is missing or of another type. unbind nulls the same fields and
 * throws if it is called a second time.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class DispatchOrderDetailActivity_ViewBinding implements Unbinder {
  private DispatchOrderDetailActivity target;

  @UiThread
  public DispatchOrderDetailActivity_ViewBinding(DispatchOrderDetailActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DispatchOrderDetailActivity_ViewBinding(DispatchOrderDetailActivity target, View source) {
    this.target = target;

    // The field names in the messages are used only in error text, which names the field whose
    // view was not found.
    target.mTvSkillName = Utils.findRequiredViewAsType(source, R.id.tv_skill_name, "field 'mTvSkillName'", TextView.class);
    target.mTvSkillAmount = Utils.findRequiredViewAsType(source, R.id.tv_skill_num, "field 'mTvSkillAmount'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tv_skill_fee, "field 'mTvFee'", TextView.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'mTvPlaceName'", TextView.class);
    target.mTvDispatchName = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_name, "field 'mTvDispatchName'", TextView.class);
    target.mTvDisTime = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_time, "field 'mTvDisTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchOrderDetailActivity target = this.target;
    // The first unbind clears target, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so any later access to them
    // reads null.
    target.mTvSkillName = null;
    target.mTvSkillAmount = null;
    target.mTvFee = null;
    target.mTvRoom = null;
    target.mTvServiceName = null;
    target.mTvPlaceName = null;
    target.mTvDispatchName = null;
    target.mTvDisTime = null;
  }
}
