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
        MainDialog dialog = new MainDialog(context, null, content, context.getString(R.string.cancel), null,
                context.getString(R.string.ok), confirm);
        dialog.show();
        return dialog;
    }
}
