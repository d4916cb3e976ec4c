/*
 * Binds SetYouthPwActivity's views, looking each one up by id under a root view and assigning it
 * to the activity's fields. Clicks on the next button are routed through a debouncing listener to
 * onViewClickListener. unbind undoes all of this and can run only once.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.PayPsdInputView;

import com.android.huayinyin.R;

public class SetYouthPwActivity_ViewBinding implements Unbinder {
    private SetYouthPwActivity target;

    /**
     * Kept so that unbind can detach the click listener from this view.
     */
    private View view7f0a0d32;

    @UiThread
    public SetYouthPwActivity_ViewBinding(SetYouthPwActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetYouthPwActivity_ViewBinding(final SetYouthPwActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws when the id is absent from source; the description names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_next_content, "field 'mTvNextContent' and method 'onViewClickListener'");
        target.mTvNextContent = Utils.castView(view, R.id.tv_next_content, "field 'mTvNextContent'", TextView.class);
        view7f0a0d32 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
      public void doClick(View v) {
      target.onViewClickListener(v);
    }
  });
        target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
        target.mTvTopContent = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'mTvTopContent'", TextView.class);
        target.mPayPsdInputView = Utils.findRequiredViewAsType(source, R.id.input_pwd_view, "field 'mPayPsdInputView'", PayPsdInputView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetYouthPwActivity target = this.target;
        // target is cleared first, so a second unbind call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNextContent = null;
        target.mTvBottomTips = null;
        target.mTvTopContent = null;
        target.mPayPsdInputView = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        view7f0a0d32.setOnClickListener(null);
        view7f0a0d32 = null;
    }
}
