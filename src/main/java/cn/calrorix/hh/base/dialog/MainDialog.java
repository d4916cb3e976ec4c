/*
 * Dialog with an optional title, a message and two buttons. A button click goes to a
 * ButtonClickListener along with the dialog itself, so the listener decides whether the dialog
 * closes. The constructor takes the cancel button before the confirm one, while
 * DialogManager.createConfirmDialog takes them the other way round and swaps them.
 */
package cn.calrorix.hh.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.calrorix.hh.base.R;

/**
 * The app's two-button dialog: an optional title, a message, a cancel and a confirm button. A
 * button without a listener just closes the dialog; a button without text is hidden.
 */
public class MainDialog extends Dialog {

    public MainDialog(Context context, String title, String content, String cancelText, ButtonClickListener cancel,
                      String confirmText, ButtonClickListener confirm) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_main);
        TextView tvTitle = findViewById(R.id.main_dialog_title);
        tvTitle.setText(title);
        // A null or empty title hides the row instead of showing an empty one.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.main_dialog_content)).setText(content);
        setButton(R.id.main_dialog_cancel, cancelText, cancel);
        setButton(R.id.main_dialog_confirm, confirmText, confirm);
    }

    private void setButton(int id, String text, ButtonClickListener listener) {
        TextView button = findViewById(id);
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // With a listener, the dialog stays open after the click, so the listener has to call
        // dismiss() on the dialog it is given.
        button.setOnClickListener(v -> {
            if (listener == null) {
                dismiss();
            } else {
                listener.onClick(this);
            }
        });
    }

    /**
     * Replaces the confirm button's whole background drawable, not just its colour.
     */
    public MainDialog setConfirmBtnBg(Drawable background) {
        findViewById(R.id.main_dialog_confirm).setBackground(background);
        return this;
    }

    public MainDialog setCancelBtnBg(Drawable background) {
        findViewById(R.id.main_dialog_cancel).setBackground(background);
        return this;
    }

    /** Shows the "不再提示" box. */
    public void setViewCheckVisible(boolean visible) {
        // Only shows or hides the box; whether it is ticked is read through getCheckBox().
        getCheckBox().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public CheckBox getCheckBox() {
        return findViewById(R.id.main_dialog_check);
    }

    public interface ButtonClickListener {
        void onClick(MainDialog dialog);
    }
}
