/*
 * Binds the child views of a RoomTopLayout to its fields by id and clears them again on unbind.
 * Every lookup is optional, so a layout without one of these ids leaves that field null instead of
 * failing. Code in RoomTopLayout that reads these fields has to allow for null.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.base.weight.MarqueeTextView;

import com.android.huayinyin.R;

public final class RoomTopLayout_ViewBinding implements Unbinder {
  private RoomTopLayout target;

  @UiThread
  public RoomTopLayout_ViewBinding(RoomTopLayout target) {
    // Uses the layout itself as the search root, so RoomTopLayout must be a View that already
    // contains these ids.
    this(target, target);
  }

  @UiThread
  public RoomTopLayout_ViewBinding(RoomTopLayout target, View source) {
    this.target = target;

    target.mLocked = Utils.findOptionalViewAsType(source, R.id.top_locked, "field 'mLocked'", ImageView.class);
    target.mTitle = Utils.findOptionalViewAsType(source, R.id.top_name, "field 'mTitle'", MarqueeTextView.class);
    target.mTag = Utils.findOptionalViewAsType(source, R.id.top_tag, "field 'mTag'", TextView.class);
    target.mID = Utils.findOptionalViewAsType(source, R.id.top_id, "field 'mID'", TextView.class);
    target.mNO = Utils.findOptionalViewAsType(source, R.id.top_no, "field 'mNO'", TextView.class);
    target.mRule = Utils.findOptionalViewAsType(source, R.id.top_rule, "field 'mRule'", TextView.class);
    target.mMore = Utils.findOptionalViewAsType(source, R.id.top_more, "field 'mMore'", ImageView.class);
    target.mCollection = Utils.findOptionalViewAsType(source, R.id.top_collection, "field 'mCollection'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomTopLayout target = this.target;
    // Clearing target before the fields makes a second unbind call throw here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocked = null;
    target.mTitle = null;
    target.mTag = null;
    target.mID = null;
    target.mNO = null;
    target.mRule = null;
    target.mMore = null;
    target.mCollection = null;
  }
}
