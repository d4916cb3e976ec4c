package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.android.huayinyin.R;

import x.lib.base.dialog.BaseBottomDialog;

/**
 * A text box with a send button at the bottom of the screen. Send hands the typed text to
 * {@link #onClickSendMessage}; the second argument is the extra the box adds to it (none here: "").
 */
public abstract class TextMsgInputDialog extends BaseBottomDialog {
    protected EditText mEditText;
    /** The user the text mentions (@), if any. */
    protected String mTargetId;
    protected String mTargetUserName;
    private OnTopMessageListener mOnTopMessageListener;

    /** Asked for when the user wants to put a message on top of the room (the headline). */
    public interface OnTopMessageListener {
        void onTopMessage();
    }

    public TextMsgInputDialog(Context context) {
        super(context);
        mEditText = mView.findViewById(R.id.text_msg_input_edit);
        mView.findViewById(R.id.text_msg_input_send).setOnClickListener(v -> onClickSendMessage(mEditText.getText().toString().trim(), ""));
    }

    /** true: digits only (e.g. a number of gifts). */
    public void setInputType(boolean number) {
        mEditText.setInputType(number ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }

    public void setOnTopMessageListener(OnTopMessageListener listener) {
        mOnTopMessageListener = listener;
    }

    /** Mentions the user: the text starts with @name. */
    public void setTargetUser(String targetId, String targetUserName) {
        mTargetId = targetId;
        mTargetUserName = targetUserName;
        mEditText.setHint(targetUserName == null ? null : "@" + targetUserName);
    }

    /** At most that many characters (null: no limit). */
    public void setMaxLength(Integer maxLength) {
        mEditText.setFilters(maxLength == null ? new InputFilter[0] : new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setEditText(String text) {
        mEditText.setText(text == null ? "" : text);
        mEditText.setSelection(mEditText.length());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_text_msg_input;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    public abstract void onClickSendMessage(String text, String extra);
}
