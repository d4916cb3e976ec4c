/*
 * Connects the icon, title, remark and complete button of an AuthResultActivity to its fields and
 * sends taps on the complete button to auth. unbind clears all four fields and the listener, and
 * throws if the bindings were already cleared.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class AuthResultActivity_ViewBinding implements Unbinder {
  private AuthResultActivity target;

  private View authCompleteView;

  @UiThread
  public AuthResultActivity_ViewBinding(AuthResultActivity target) {
    // Searches the whole window, so the constructor must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthResultActivity_ViewBinding(final AuthResultActivity target, View source) {
    this.target = target;

    target.mAuthIcon = Utils.findRequiredViewAsType(source, R.id.auth_auth_icon, "field 'mAuthIcon'", ImageView.class);
    target.mAuthText = Utils.findRequiredViewAsType(source, R.id.auth_auth_text, "field 'mAuthText'", TextView.class);
    target.mAuthRemark = Utils.findRequiredViewAsType(source, R.id.auth_auth_remark, "field 'mAuthRemark'", TextView.class);
    View view;
    // The complete button is both a bound field and a click target. It is looked up once and then
    // cast to TextView, failing if the view has another type.
    view = Utils.findRequiredView(source, R.id.auth_complete, "field 'mAuthComplete' and method 'auth'");
    target.mAuthComplete = Utils.castView(view, R.id.auth_complete, "field 'mAuthComplete'", TextView.class);
    authCompleteView = view;
    // Debounced, so a quick double tap reaches auth once instead of opening the upload route
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthIcon = null;
    target.mAuthText = null;
    target.mAuthRemark = null;
    target.mAuthComplete = null;

    // Removing the listener means the button no longer holds the activity after unbind.
    authCompleteView.setOnClickListener(null);
    authCompleteView = null;
  }
}
