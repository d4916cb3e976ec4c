/*
 * Connects the create-audio screen's views to its activity. It looks up the name input, the tag
 * and type labels and the confirm button, and sends clicks on the button and on the tag and type
 * rows to the activity's one onViewClicked handler. unbind reverses all of this and can run only
 * once.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class CreateAudioActivity_ViewBinding implements Unbinder {
  private CreateAudioActivity target;

  private View mBtnOkView;

  private View mRlTagView;

  private View mRlTypeView;

  @UiThread
  public CreateAudioActivity_ViewBinding(CreateAudioActivity target) {
    // Searches from the window's decor view, so every required id must exist somewhere in the
    // activity's layout by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAudioActivity_ViewBinding(final CreateAudioActivity target, View source) {
    this.target = target;

    target.audioNameEdit = Utils.findRequiredViewAsType(source, R.id.audio_name_edit, "field 'audioNameEdit'", EditText.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.audio_tag_edit, "field 'mTag'", TextView.class);
    View view;
    // The error text names both the field and the method, because this one view serves as the
    // mBtnOk field and as a click source.
    view = Utils.findRequiredView(source, R.id.audio_btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.audio_btn_ok, "field 'mBtnOk'", Button.class);
    // The view is also kept here so unbind can remove its listener after the activity's mBtnOk
    // field has been nulled.
    mBtnOkView = view;
    // A debouncing listener, so rapid repeat taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRoomTv = Utils.findRequiredViewAsType(source, R.id.audio_type_edit, "field 'mRoomTv'", TextView.class);
    // The tag and type rows have no activity field, so only this binding holds them for unbind.
    view = Utils.findRequiredView(source, R.id.rl_tag, "method 'onViewClicked'");
    mRlTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'onViewClicked'");
    mRlTypeView = view;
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
    CreateAudioActivity target = this.target;
    // The first unbind clears target, so a second call fails here instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioNameEdit = null;
    target.mTag = null;
    target.mBtnOk = null;
    target.mRoomTv = null;

    mBtnOkView.setOnClickListener(null);
    mBtnOkView = null;
    mRlTagView.setOnClickListener(null);
    mRlTagView = null;
    mRlTypeView.setOnClickListener(null);
    mRlTypeView = null;
  }
}
