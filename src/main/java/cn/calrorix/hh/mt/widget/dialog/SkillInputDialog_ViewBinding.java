/*
 * Binds SkillInputDialog's text field, counter and two buttons under a source view. Edits are
 * forwarded to the dialog's onTextChanged, and clicks on both buttons go to its onViewClicked. The
 * watcher and the clickable views are held here so unbind can detach them, and unbind may run only
 * once.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class SkillInputDialog_ViewBinding implements Unbinder {
  private SkillInputDialog target;

  private View viewInputEdit;

  private TextWatcher viewInputEditTextWatcher;

  private View viewInputCancel;

  private View viewInputOk;

  @UiThread
  public SkillInputDialog_ViewBinding(SkillInputDialog target) {
    // Searches the window's decor view. SkillInputDialog itself binds against its own mView
    // through the two-argument constructor instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillInputDialog_ViewBinding(final SkillInputDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.input_edit, "field 'mEditText' and method 'onTextChanged'");
    target.mEditText = Utils.castView(view, R.id.input_edit, "field 'mEditText'", EditText.class);
    viewInputEdit = view;
    // Only onTextChanged is forwarded; the before and after callbacks stay empty because the
    // dialog has no handlers for them.
    viewInputEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewInputEditTextWatcher);
    target.mWords = Utils.findRequiredViewAsType(source, R.id.input_words, "field 'mWords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.input_cancel, "method 'onViewClicked'");
    viewInputCancel = view;
    // Cancel and OK share one handler, which branches on the clicked id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_ok, "method 'onViewClicked'");
    viewInputOk = view;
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
    SkillInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mWords = null;

    ((TextView) viewInputEdit).removeTextChangedListener(viewInputEditTextWatcher);
    viewInputEditTextWatcher = null;
    viewInputEdit = null;
    viewInputCancel.setOnClickListener(null);
    viewInputCancel = null;
    viewInputOk.setOnClickListener(null);
    viewInputOk = null;
  }
}
