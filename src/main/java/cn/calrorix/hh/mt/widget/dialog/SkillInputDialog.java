/*
 * A bottom dialog with a text field and a live character counter. Confirming passes the text to
 * the subclass's input and closes the dialog, while cancelling just closes it. Views are bound in
 * the constructor against mView, so subclasses can use them once super returns.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.huayinyin.R;

import x.lib.base.dialog.BaseBottomDialog;

public abstract class SkillInputDialog extends BaseBottomDialog {

  @BindView(R.id.input_edit)
  EditText mEditText;

  @BindView(R.id.input_words)
  TextView mWords;

  public SkillInputDialog(Context context) {
    super(context);
    ButterKnife.bind(this,mView);
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_skill_input;
  }

  @Override
  public boolean isTransparent() {
    return false;
  }

  @OnTextChanged(value = R.id.input_edit,callback = OnTextChanged.Callback.TEXT_CHANGED)
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Shows the length against a fixed 200, e.g. 37 characters display "37/200".
    mWords.setText(s.length()+"/200");
  }


  @OnClick({R.id.input_cancel, R.id.input_ok})
  public void onViewClicked(View view) {
    if(view.getId() == R.id.input_cancel){
      dismiss();
    }else if(view.getId() == R.id.input_ok){
      // input runs before dismiss, so the subclass gets the text while the dialog is still
      // showing.
      input(mEditText.getText().toString());
      dismiss();
    }
  }
  public abstract void input(String content);

  public void setEditText(String editTextText) {
    // setText fires the bound text watcher, so the counter also reflects prefilled text.
    mEditText.setText(editTextText);
  }
}
