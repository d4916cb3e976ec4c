/*
 * Connects PublishActivity's annotated fields and handlers to views under a given root. Each
 * required view is looked up by id and cast to its field type. The edit box gets a TextWatcher
 * that forwards onTextChanged, and the video panel and delete icon get debounced click listeners
 * that call onViewClick. unbind reverses all of this: it nulls the fields, removes the watcher and
 * click listeners, and refuses a second call.
 */
package cn.calrorix.hh.mt.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  private View publishEditView;
  private TextWatcher publishEditTextWatcher;
  private View publishVideoLayoutView;
  private View publishVideoDeleteView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the activity window's decor view as the root, so ids are searched across the whole
    // screen content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the described field and method names when the id is absent,
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.publish_edit, "field 'mEditText' and method 'onTextChanged'");
    target.mEditText = Utils.castView(view, R.id.publish_edit, "field 'mEditText'", EditText.class);
    publishEditView = view;
    // Only onTextChanged is forwarded to the activity, matching the TEXT_CHANGED callback its
    // annotation requests.
    publishEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(publishEditTextWatcher);
    target.mWords = Utils.findRequiredViewAsType(source, R.id.publish_words, "field 'mWords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_video_layout, "field 'mVideoView' and method 'onViewClick'");
    target.mVideoView = view;
    publishVideoLayoutView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a single tap reaches onViewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mVideoCover = Utils.findRequiredViewAsType(source, R.id.publish_video_cover, "field 'mVideoCover'", ImageView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.publish_video_player, "field 'mVideoPlayer'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.publish_video_delete, "field 'mVideoDelete' and method 'onViewClick'");
    target.mVideoDelete = Utils.castView(view, R.id.publish_video_delete, "field 'mVideoDelete'", ImageView.class);
    publishVideoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.publish_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.verify_check, "field 'mCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // The nulled target marks the binding as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mWords = null;
    target.mVideoView = null;
    target.mVideoCover = null;
    target.mVideoPlayer = null;
    target.mVideoDelete = null;
    target.mRecyclerView = null;
    target.mCheck = null;

    ((TextView) publishEditView).removeTextChangedListener(publishEditTextWatcher);
    publishEditTextWatcher = null;
    publishEditView = null;
    publishVideoLayoutView.setOnClickListener(null);
    publishVideoLayoutView = null;
    publishVideoDeleteView.setOnClickListener(null);
    publishVideoDeleteView = null;
  }
}
