/*
 * Connects FeedbackActivity's view fields and click handler to its layout, and undoes that
 * connection on unbind. The constructor looks up each id under the given root and stores it in the
 * matching field. For the four clickable ids it also attaches a debouncing listener that forwards
 * to onViewClicked and keeps the view in a private field. unbind clears the target's fields and
 * those listeners. The layout must be set before construction, and unbind may run only once.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View view7f0a031f;

  private View view7f0a01cf;

  private View view7f0a01d3;

  private View view7f0a031a;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the layout lacks the id, and the quoted text names the field or
    // method in that failure message.
    target.mVip = Utils.findRequiredView(source, R.id.feed_vip, "field 'mVip'");
    // The spinner is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.feed_spinner, "field 'mSpinner' and method 'onViewClicked'");
    target.mSpinner = view;
    view7f0a031f = view;
    // The debouncing listener filters rapid repeat clicks before forwarding, and the activity
    // filters again with its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mTvSpinner = Utils.findRequiredViewAsType(source, R.id.feed_spinner_txt, "field 'mTvSpinner'", TextView.class);
    target.mIvSpinnerIcon = Utils.findRequiredViewAsType(source, R.id.feed_spinner_icon, "field 'mIvSpinnerIcon'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.feed_edit, "field 'mEditText'", EditText.class);
    target.mTvWords = Utils.findRequiredViewAsType(source, R.id.feed_edit_words, "field 'mTvWords'", TextView.class);
    target.mTvPicCounts = Utils.findRequiredViewAsType(source, R.id.feed_pic_counts, "field 'mTvPicCounts'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_pic_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.feed_edit_phone, "field 'mEditPhone'", EditText.class);
    target.mCustomerGroup1 = Utils.findRequiredViewAsType(source, R.id.customer_1, "field 'mCustomerGroup1'", Group.class);
    target.mCustomerGroup2 = Utils.findRequiredViewAsType(source, R.id.customer_2, "field 'mCustomerGroup2'", Group.class);
    target.mCustomer1 = Utils.findRequiredViewAsType(source, R.id.customer_1_content, "field 'mCustomer1'", TextView.class);
    target.mCustomer2 = Utils.findRequiredViewAsType(source, R.id.customer_2_content, "field 'mCustomer2'", TextView.class);
    // The copy buttons and the submit button are click targets only. They get no field on the
    // activity, so this binding is the only holder that can detach them.
    view = Utils.findRequiredView(source, R.id.customer_1_copy, "method 'onViewClicked'");
    view7f0a01cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_2_copy, "method 'onViewClicked'");
    view7f0a01d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_ok, "method 'onViewClicked'");
    view7f0a031a = view;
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
    FeedbackActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVip = null;
    target.mSpinner = null;
    target.mTvSpinner = null;
    target.mIvSpinnerIcon = null;
    target.mEditText = null;
    target.mTvWords = null;
    target.mTvPicCounts = null;
    target.mRecyclerView = null;
    target.mEditPhone = null;
    target.mCustomerGroup1 = null;
    target.mCustomerGroup2 = null;
    target.mCustomer1 = null;
    target.mCustomer2 = null;

    // Listeners are removed so these views stop referring back to the activity.
    view7f0a031f.setOnClickListener(null);
    view7f0a031f = null;
    view7f0a01cf.setOnClickListener(null);
    view7f0a01cf = null;
    view7f0a01d3.setOnClickListener(null);
    view7f0a01d3 = null;
    view7f0a031a.setOnClickListener(null);
    view7f0a031a = null;
  }
}
