/*
 * Binds the personal-room setting screen's views to fields on a PersonalRoomSettingActivity,
 * searching under a given root view. It sends clicks on the cover, the category and the start-live
 * button to the activity's onViewClick through debouncing listeners. unbind clears those fields,
 * detaches the three listeners, and can run only once per binding.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

/**
 * 个人直播间开播
 */

public class PersonalRoomSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here marks the binding as already cleared.
   */
  private PersonalRoomSettingActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners later.
   */
  private View viewCover;

  private View viewCategory;

  private View viewStartLive;

  @UiThread
  public PersonalRoomSettingActivity_ViewBinding(PersonalRoomSettingActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalRoomSettingActivity_ViewBinding(final PersonalRoomSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is absent, and the description string
    // goes into that error message; the view is then cast and stored on the activity.
    view = Utils.findRequiredView(source, R.id.room_setting_cover, "field 'mCover' and method 'onViewClick'");
    target.mCover = Utils.castView(view, R.id.room_setting_cover, "field 'mCover'", ImageView.class);
    viewCover = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three clickable views share onViewClick, so that method has to tell them apart by
        // the clicked view's id.
        target.onViewClick(clicked);
      }
    });
    target.mAuditResult = Utils.findRequiredViewAsType(source, R.id.room_setting_cover_audit, "field 'mAuditResult'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.room_setting_edit, "field 'mEditText'", EditText.class);
    target.mFamily = Utils.findRequiredViewAsType(source, R.id.room_setting_family, "field 'mFamily'", TextView.class);
    view = Utils.findRequiredView(source, R.id.room_setting_category, "field 'mCategory' and method 'onViewClick'");
    target.mCategory = Utils.castView(view, R.id.room_setting_category, "field 'mCategory'", TextView.class);
    viewCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.room_setting_check, "field 'mCheckBox'", CheckBox.class);
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.room_setting_agreement, "field 'mAgreement'", TextView.class);
    // The start-live button gets no activity field; it is looked up only to attach its click
    // listener, and viewStartLive is its only reference here.
    view = Utils.findRequiredView(source, R.id.room_setting_start_live, "method 'onViewClick'");
    viewStartLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalRoomSettingActivity target = this.target;
    // Clearing target before the views are released means a second unbind call hits this guard and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mAuditResult = null;
    target.mEditText = null;
    target.mFamily = null;
    target.mCategory = null;
    target.mCheckBox = null;
    target.mAgreement = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click listeners.
    viewCover.setOnClickListener(null);
    viewCover = null;
    viewCategory.setOnClickListener(null);
    viewCategory = null;
    viewStartLive.setOnClickListener(null);
    viewStartLive = null;
  }
}
