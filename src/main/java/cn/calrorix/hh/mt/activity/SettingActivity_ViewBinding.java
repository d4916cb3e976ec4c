/*
 * Looks up SettingActivity's logout row and two switches into its fields, and gives eleven rows a
 * click listener that passes the clicked view to onViewClicked. onViewClicked must therefore tell
 * the rows apart by view id. Each clickable view is also kept here so unbind can remove its
 * listener. unbind also clears the activity's three fields and throws if it is called a second
 * time.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

/**
 * Binds SettingActivity's views into its fields and sends every row click to
 * target.onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * This view and the ten after it are held only so unbind can remove their listeners; only logout
   * is also a field on the activity.
   */
  private View viewSettingLogout;

  private View viewSettingCache;

  private View viewSettingBlack;

  private View viewSettingAbout;

  private View viewSettingAgreement;

  private View viewSettingPrivacy;

  private View viewSettingThirdParty;

  private View viewSettingVisit;

  private View viewSettingMessage;

  private View viewSettingAccountSecurity;

  private View viewSettingYouthMode;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from the
    // description string, if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.setting_logout, "field 'mLogout' and method 'onViewClicked'");
    // The same lookup serves both the field and the listener, so the view behind setting_logout
    // must be a TextView or the cast fails.
    target.mLogout = Utils.castView(view, R.id.setting_logout, "field 'mLogout'", TextView.class);
    viewSettingLogout = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two switches are bound as fields only; no listener is attached to them here.
    target.mSwitchRank = Utils.findRequiredViewAsType(source, R.id.switch_hide_rank, "field 'mSwitchRank'", Switch.class);
    target.mSwitchGift = Utils.findRequiredViewAsType(source, R.id.switch_hide_gift, "field 'mSwitchGift'", Switch.class);
    // From here on the rows are bound only for clicks, and the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.setting_cache, "method 'onViewClicked'");
    viewSettingCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_black, "method 'onViewClicked'");
    viewSettingBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onViewClicked'");
    viewSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_agreement, "method 'onViewClicked'");
    viewSettingAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy, "method 'onViewClicked'");
    viewSettingPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_third_party, "method 'onViewClicked'");
    viewSettingThirdParty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_visit, "method 'onViewClicked'");
    viewSettingVisit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_message, "method 'onViewClicked'");
    viewSettingMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_account_security, "method 'onViewClicked'");
    viewSettingAccountSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last click target; every one of these ids must exist in the layout, or
    // construction throws partway through.
    view = Utils.findRequiredView(source, R.id.setting_youth_mode, "method 'onViewClicked'");
    viewSettingYouthMode = view;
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
    SettingActivity target = this.target;
    // Calling unbind twice throws rather than returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after it is unbound.
    target.mLogout = null;
    target.mSwitchRank = null;
    target.mSwitchGift = null;

    // Each anonymous listener holds the target. Removing the listener before dropping the view
    // keeps the view from keeping the activity reachable.
    viewSettingLogout.setOnClickListener(null);
    viewSettingLogout = null;
    viewSettingCache.setOnClickListener(null);
    viewSettingCache = null;
    viewSettingBlack.setOnClickListener(null);
    viewSettingBlack = null;
    viewSettingAbout.setOnClickListener(null);
    viewSettingAbout = null;
    viewSettingAgreement.setOnClickListener(null);
    viewSettingAgreement = null;
    viewSettingPrivacy.setOnClickListener(null);
    viewSettingPrivacy = null;
    viewSettingThirdParty.setOnClickListener(null);
    viewSettingThirdParty = null;
    viewSettingVisit.setOnClickListener(null);
    viewSettingVisit = null;
    viewSettingMessage.setOnClickListener(null);
    viewSettingMessage = null;
    viewSettingAccountSecurity.setOnClickListener(null);
    viewSettingAccountSecurity = null;
    // The same removal is applied to the last of the eleven click targets.
    viewSettingYouthMode.setOnClickListener(null);
    viewSettingYouthMode = null;
  }
}
