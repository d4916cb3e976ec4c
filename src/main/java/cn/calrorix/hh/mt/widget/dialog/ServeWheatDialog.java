/*
 * Builds a plain room confirm dialog whose title starts as room_tips and whose content and cancel
 * views are made visible. Each setter returns this, so a caller can chain the text and listener
 * setup before show(). Both button listeners default to dismissing. A listener set by a caller
 * replaces that default, so it must dismiss the dialog itself if it wants it closed.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

/** The room's confirm dialog (title, text, cancel and confirm), each button handing the dialog to its listener. */
public class ServeWheatDialog extends Dialog {
    public interface OnClickListener {
        void onClick(ServeWheatDialog dialog);
    }

    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mCancel;
    private final TextView mConfirm;
    /**
     * Default for each button: close the dialog. The click lambdas read these fields at tap time,
     * so a listener set after construction still takes effect.
     */
    private OnClickListener mCancelListener = Dialog::dismiss;
    private OnClickListener mConfirmListener = Dialog::dismiss;

    public ServeWheatDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        mTitle = findViewById(R.id.room_plain_title);
        mTitle.setText(R.string.room_tips);
        mContent = findViewById(R.id.room_plain_content);
        mContent.setVisibility(View.VISIBLE);
        mCancel = findViewById(R.id.room_plain_cancel);
        mCancel.setVisibility(View.VISIBLE);
        mConfirm = findViewById(R.id.room_plain_ok);
        // Passing this lets one listener instance dismiss or inspect whichever dialog fired it.
        mCancel.setOnClickListener(v -> mCancelListener.onClick(this));
        mConfirm.setOnClickListener(v -> mConfirmListener.onClick(this));
    }

    public ServeWheatDialog setCancelClickListener(OnClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    public ServeWheatDialog setConfirmClickListener(OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public ServeWheatDialog setTitleText(String text) {
        mTitle.setText(text);
        return this;
    }

    public ServeWheatDialog setContentText(String text) {
        mContent.setText(text);
        return this;
    }

    public ServeWheatDialog setCancelText(String text) {
        mCancel.setText(text);
        return this;
    }

    public ServeWheatDialog setConfirmText(String text) {
        mConfirm.setText(text);
        return this;
    }
}
