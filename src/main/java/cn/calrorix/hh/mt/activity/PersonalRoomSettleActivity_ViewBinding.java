/*
 * Binds the six settlement TextViews of a PersonalRoomSettleActivity to its fields and routes the
 * back control's clicks to onBack through a debouncing listener. unbind clears the fields and the
 * listener, and can run only once.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

/**
 * 个人直播间结算
 */

public class PersonalRoomSettleActivity_ViewBinding implements Unbinder {
  private PersonalRoomSettleActivity target;

  private View viewBack;

  @UiThread
  public PersonalRoomSettleActivity_ViewBinding(PersonalRoomSettleActivity target) {
    // Searches the whole window through the decor view, so every id must be present somewhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalRoomSettleActivity_ViewBinding(final PersonalRoomSettleActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view is not
    // a TextView.
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.room_settle_duration, "field 'mDuration'", TextView.class);
    target.mDurationTotal = Utils.findRequiredViewAsType(source, R.id.room_settle_duration_total, "field 'mDurationTotal'", TextView.class);
    target.mSettleCoin = Utils.findRequiredViewAsType(source, R.id.room_settle_coin, "field 'mSettleCoin'", TextView.class);
    target.mSettleGift = Utils.findRequiredViewAsType(source, R.id.room_settle_gift, "field 'mSettleGift'", TextView.class);
    target.mSettleCollect = Utils.findRequiredViewAsType(source, R.id.room_settle_collect, "field 'mSettleCollect'", TextView.class);
    target.mSettleChat = Utils.findRequiredViewAsType(source, R.id.room_settle_chat, "field 'mSettleChat'", TextView.class);
    // The back control is not stored on the activity; viewBack keeps it only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.room_settle_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalRoomSettleActivity target = this.target;
    // Nulling target first makes a repeated unbind call fail at this check instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDuration = null;
    target.mDurationTotal = null;
    target.mSettleCoin = null;
    target.mSettleGift = null;
    target.mSettleCollect = null;
    target.mSettleChat = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
