/*
 * Binds the views of a FamilyActivity layout into the activity's fields. It routes four clickable
 * views to the activity's single onViewClicked(View) handler, which tells them apart by the view
 * it receives. The constructor does every lookup at once. unbind undoes them exactly once,
 * clearing the activity's fields and detaching every listener the constructor attached.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class FamilyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private FamilyActivity target;

  /**
   * Holds the commit view only so unbind can remove its click listener; the three view fields
   * below do the same for the force, cancel and leave views.
   */
  private View view7f0a02fb;

  private View view7f0a02fc;

  private View view7f0a02fa;

  private View view7f0a02ff;

  @UiThread
  public FamilyActivity_ViewBinding(FamilyActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must be found somewhere
    // in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyActivity_ViewBinding(final FamilyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is not in the
    // tree or the view is not of the given type, so a layout change shows up at bind time rather
    // than as a later null. This field takes the view with id family_sign_edit as a plain
    // TextView.
    target.mFamilyId = Utils.findRequiredViewAsType(source, R.id.family_sign_edit, "field 'mFamilyId'", TextView.class);
    target.mFamilyAvatar = Utils.findRequiredViewAsType(source, R.id.family_avatar, "field 'mFamilyAvatar'", ImageView.class);
    target.mFamilyTitle = Utils.findRequiredViewAsType(source, R.id.family_sign_title, "field 'mFamilyTitle'", TextView.class);
    target.mFamilyName = Utils.findRequiredViewAsType(source, R.id.family_name, "field 'mFamilyName'", TextView.class);
    target.mFamilyInfo = Utils.findRequiredViewAsType(source, R.id.family_info, "field 'mFamilyInfo'", TextView.class);
    target.mFamilyIntro = Utils.findRequiredViewAsType(source, R.id.family_intro, "field 'mFamilyIntro'", TextView.class);
    target.mFamilyReason = Utils.findRequiredViewAsType(source, R.id.family_reason, "field 'mFamilyReason'", TextView.class);
    target.mSuccessView = Utils.findRequiredViewAsType(source, R.id.family_bottom, "field 'mSuccessView'", LinearLayout.class);
    // The view is looked up once and reused for the field, the unbind slot and the listener. Each
    // listener drops rapid repeat taps before forwarding to the activity.
    view = Utils.findRequiredView(source, R.id.family_commit, "field 'mCommit' and method 'onViewClicked'");
    target.mCommit = Utils.castView(view, R.id.family_commit, "field 'mCommit'", Button.class);
    view7f0a02fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_force, "field 'mForce' and method 'onViewClicked'");
    target.mForce = Utils.castView(view, R.id.family_force, "field 'mForce'", TextView.class);
    view7f0a02fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_cancel, "field 'familyCancel' and method 'onViewClicked'");
    target.familyCancel = Utils.castView(view, R.id.family_cancel, "field 'familyCancel'", Button.class);
    view7f0a02fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_leave, "field 'familyLeave' and method 'onViewClicked'");
    target.familyLeave = Utils.castView(view, R.id.family_leave, "field 'familyLeave'", Button.class);
    view7f0a02ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call hits the exception above instead of clearing
    // again.
    this.target = null;

    target.mFamilyId = null;
    target.mFamilyAvatar = null;
    target.mFamilyTitle = null;
    target.mFamilyName = null;
    target.mFamilyInfo = null;
    target.mFamilyIntro = null;
    target.mFamilyReason = null;
    target.mSuccessView = null;
    target.mCommit = null;
    target.mForce = null;
    target.familyCancel = null;
    target.familyLeave = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable after unbind.
    view7f0a02fb.setOnClickListener(null);
    view7f0a02fb = null;
    view7f0a02fc.setOnClickListener(null);
    view7f0a02fc = null;
    view7f0a02fa.setOnClickListener(null);
    view7f0a02fa = null;
    view7f0a02ff.setOnClickListener(null);
    view7f0a02ff = null;
  }
}
