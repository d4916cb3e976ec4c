package cn.calrorix.hh.base.manager;

import android.content.Context;

import cn.calrorix.hh.base.R;
import cn.calrorix.hh.base.dialog.MainDialog;

/**
 * Shows the app's standard dialogs.
 */
public class DialogManager {

    /** Asks to confirm the message: cancel closes the dialog, confirm calls the listener. */
    public static MainDialog showConfirmDialog(Context context, String content, MainDialog.ButtonClickListener confirm) {
        MainDialog dialog = createConfirmDialog(context, null, content, context.getString(R.string.ok), confirm,
                context.getString(R.string.cancel), null);
        dialog.show();
        return dialog;
    }

    /** A dialog (not shown yet) with a confirm and a cancel button. */
    public static MainDialog createConfirmDialog(Context context, String title, String content, String confirmText,
                                                 MainDialog.ButtonClickListener confirm, String cancelText,
                                                 MainDialog.ButtonClickListener cancel) {
        return new MainDialog(context, title, content, cancelText, cancel, confirmText, confirm);
    }
}
