/*
 * Shows a reason field with cancel and confirm. Confirm refuses blank text; otherwise it dismisses
 * first and then passes the trimmed reason to the subclass's commit.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.android.huayinyin.R;

import x.lib.toast.XToast;

/** Asks for the reason of a family application (to join or to quit); {@link #commit} gets it. */
public abstract class SignFamilyDialog extends Dialog {

    public SignFamilyDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_sign_family);
        EditText reason = findViewById(R.id.sign_family_reason);
        findViewById(R.id.sign_family_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.sign_family_ok).setOnClickListener(v -> {
            String text = reason.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                XToast.showToast(R.string.sign_family_reason_hint);
                return;
            }
            // Dismissing before commit means the dialog is already closing when the subclass's
            // code runs.
            dismiss();
            commit(text);
        });
    }

    public abstract void commit(String reason);
}
