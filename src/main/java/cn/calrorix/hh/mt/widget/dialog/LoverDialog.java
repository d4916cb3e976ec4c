/*
 * A two-button confirmation whose three text fields are filled by chained setters after obtain.
 * Cancel only dismisses; confirm dismisses and then calls the optional confirm listener with the
 * tapped view. The second line takes a CharSequence, so unlike the title and the content it can
 * carry styled text.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

/** A couple-home confirmation: title, a line about the partner, an explanation; confirm runs the listener. */
public class LoverDialog extends Dialog {
    private View.OnClickListener mOnConfirm;

    private LoverDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_lover);
        findViewById(R.id.lover_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.lover_dialog_confirm).setOnClickListener(v -> {
            // Dismissing first means the confirm listener never has to close the dialog itself.
            dismiss();
            if (mOnConfirm != null) mOnConfirm.onClick(v);
        });
    }

    public static LoverDialog obtain(Context context) {
        return new LoverDialog(context);
    }

    public LoverDialog setTitle(String title) {
        ((TextView) findViewById(R.id.lover_dialog_title)).setText(title);
        return this;
    }

    public LoverDialog setSecondTitle(CharSequence text) {
        ((TextView) findViewById(R.id.lover_dialog_second)).setText(text);
        return this;
    }

    public LoverDialog setContent(String content) {
        ((TextView) findViewById(R.id.lover_dialog_content)).setText(content);
        return this;
    }

    public LoverDialog setOnConfirmListener(View.OnClickListener listener) {
        mOnConfirm = listener;
        return this;
    }
}
