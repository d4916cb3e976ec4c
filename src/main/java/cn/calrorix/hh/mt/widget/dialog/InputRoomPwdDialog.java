/*
 * Collects a room password. Confirm trims the input; an empty value gets a hint toast and the
 * dialog stays open, otherwise it dismisses and passes the trimmed password to the confirm
 * listener. Cancel dismisses first and then notifies the cancel listener. Both listeners are
 * optional and are set through chained setters.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.android.huayinyin.R;

import x.lib.toast.XToast;

/** Asks for the password of a locked room; both buttons close it, confirm hands on the password typed. */
public class InputRoomPwdDialog extends Dialog {
    private final EditText mEdit;
    private CancelClickListener mCancel;
    private ConfirmClickListener mConfirm;

    public interface CancelClickListener {
        void onClick(InputRoomPwdDialog dialog);
    }

    public interface ConfirmClickListener {
        void onClick(InputRoomPwdDialog dialog, String password);
    }

    public InputRoomPwdDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_input_room_pwd);
        mEdit = findViewById(R.id.input_room_pwd_edit);
        findViewById(R.id.input_room_pwd_cancel).setOnClickListener(v -> {
            // Dismiss is requested before the listener runs, on both buttons alike, so listeners
            // never have to close the dialog themselves.
            dismiss();
            if (mCancel != null) mCancel.onClick(this);
        });
        findViewById(R.id.input_room_pwd_confirm).setOnClickListener(v -> {
            String password = mEdit.getText().toString().trim();
            // A password of only spaces trims to empty and is rejected here, leaving the dialog
            // open for another try.
            if (password.isEmpty()) {
                XToast.showToast(R.string.input_room_pwd_hint);
                return;
            }
            dismiss();
            if (mConfirm != null) mConfirm.onClick(this, password);
        });
    }

    public InputRoomPwdDialog setCancelClickListener(CancelClickListener listener) {
        mCancel = listener;
        return this;
    }

    public InputRoomPwdDialog setConfirmClickListener(ConfirmClickListener listener) {
        mConfirm = listener;
        return this;
    }
}
