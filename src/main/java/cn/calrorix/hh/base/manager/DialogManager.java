package cn.calrorix.hh.base.manager;

import android.content.Context;
import android.widget.TextView;

import cn.calrorix.hh.base.R;
import cn.calrorix.hh.base.dialog.MainDialog;

/**
 * Shows the app's standard dialogs.
 */
public class DialogManager {
    /** The confirm dialog shown last, until dismissDialog closes it. */
    private static MainDialog sShown;

    /** Asks to confirm the message: cancel closes the dialog, confirm calls the listener. */
    public static MainDialog showConfirmDialog(Context context, String content, MainDialog.ButtonClickListener confirm) {
        MainDialog dialog = createConfirmDialog(context, null, content, context.getString(R.string.ok), confirm,
                context.getString(R.string.cancel), null);
        dialog.show();
        sShown = dialog;
        return dialog;
    }

    /** Tells the message with one button (ok), which calls the listener; cancelable: back closes it. */
    public static MainDialog showTipDialog(Context context, String content, boolean cancelable, MainDialog.ButtonClickListener confirm) {
        MainDialog dialog = createConfirmDialog(context, null, content, context.getString(R.string.ok), confirm, null, null);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /** The same, under a title. */
    public static MainDialog showConfirmDialog(Context context, String title, String content, MainDialog.ButtonClickListener confirm) {
        MainDialog dialog = createConfirmDialog(context, title, content, context.getString(R.string.ok), confirm,
                context.getString(R.string.cancel), null);
        dialog.show();
        sShown = dialog;
        return dialog;
    }

    /** Closes the confirm dialog shown last, if it is still open. */
    public static void dismissDialog() {
        if (sShown != null && sShown.isShowing()) {
            sShown.dismiss();
        }
        sShown = null;
    }

    /** A dialog (not shown yet) with a confirm and a cancel button. */
    public static MainDialog createConfirmDialog(Context context, String title, String content, String confirmText,
                                                 MainDialog.ButtonClickListener confirm, String cancelText,
                                                 MainDialog.ButtonClickListener cancel) {
        return new MainDialog(context, title, content, cancelText, cancel, confirmText, confirm);
    }

    /** A dialog (not shown yet) whose buttons have the text colours and background drawables given. */
    public static MainDialog createDialog(Context context, String title, String content, String confirmText, int confirmColor,
                                          int confirmBg, MainDialog.ButtonClickListener confirm, String cancelText,
                                          int cancelColor, int cancelBg, MainDialog.ButtonClickListener cancel) {
        MainDialog dialog = createConfirmDialog(context, title, content, confirmText, confirm, cancelText, cancel);
        TextView confirmButton = dialog.findViewById(R.id.main_dialog_confirm);
        confirmButton.setTextColor(confirmColor);
        confirmButton.setBackgroundResource(confirmBg);
        TextView cancelButton = dialog.findViewById(R.id.main_dialog_cancel);
        cancelButton.setTextColor(cancelColor);
        cancelButton.setBackgroundResource(cancelBg);
        return dialog;
    }

    /** A dialog (not shown yet) with a title, a message, a confirm and a cancel button. */
    public static MainDialog createDialog(Context context, String title, String content, String confirmText,
                                          MainDialog.ButtonClickListener confirm, String cancelText,
                                          MainDialog.ButtonClickListener cancel) {
        return createConfirmDialog(context, title, content, confirmText, confirm, cancelText, cancel);
    }

    /** A dialog (not shown yet) with a confirm and a cancel button; the caller styles and shows it. */
    public static MainDialog showDialog(Context context, String title, String content, String confirmText,
                                        MainDialog.ButtonClickListener confirm, String cancelText,
                                        MainDialog.ButtonClickListener cancel) {
        return createConfirmDialog(context, title, content, confirmText, confirm, cancelText, cancel);
    }

    /** A dialog (not shown yet) offering two choices. */
    public static MainDialog showChoiceDialog(Context context, String title, String content, String confirmText,
                                              MainDialog.ButtonClickListener confirm, String cancelText,
                                              MainDialog.ButtonClickListener cancel) {
        return createConfirmDialog(context, title, content, confirmText, confirm, cancelText, cancel);
    }

    /** Shows a dialog asking to confirm leaving; cancel closes it. */
    public static MainDialog showLeaveDialog(Context context, String title, String content, MainDialog.ButtonClickListener confirm) {
        MainDialog dialog = createConfirmDialog(context, title, content, context.getString(R.string.ok), confirm,
                context.getString(R.string.cancel), null);
        dialog.show();
        return dialog;
    }
}
