/*
 * A reusable single-field prompt built through getInstance and chained setters: the caller sets
 * the title, the starting text and an OK listener, then reads the trimmed text with getEditContent
 * inside that listener. Cancel always dismisses. OK only calls the listener, so the caller decides
 * when the dialog closes, for example after checking the input.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.android.huayinyin.R;

/** Asks for one value: a title, a text box filled with the current value, cancel and OK. */
public class InputDialog extends Dialog {
    private final TextView mTitle;
    private final EditText mEdit;
    private OnClickListener mListener;

    /** What OK does; the dialog stays open until the listener closes it. */
    public interface OnClickListener {
        void onClick(InputDialog dialog);
    }

    private InputDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_input);
        mTitle = findViewById(R.id.input_dialog_title);
        mEdit = findViewById(R.id.input_dialog_edit);
        findViewById(R.id.input_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.input_dialog_ok).setOnClickListener(v -> {
            // With no listener set, OK has no effect at all and the dialog stays open.
            if (mListener != null) mListener.onClick(this);
        });
    }

    public static InputDialog getInstance(Context context) {
        return new InputDialog(context);
    }

    public InputDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public InputDialog setContent(String content) {
        mEdit.setText(content);
        return this;
    }

    public InputDialog setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public String getEditContent() {
        // Leading and trailing spaces are dropped, so "  42 " returns "42" and a blank box returns
        // an empty string.
        return mEdit.getText().toString().trim();
    }
}
