/*
 * Shows a proposal prompt with the sender's name filled into a format string. Cancel only closes
 * it, while confirm closes it and then passes the tapped confirm view to the listener.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

/** Asks whether to accept a proposal from the named user; agreeing closes it and tells the listener. */
public class AgreeMarryDialog extends Dialog {
    /**
     * Optional; while it is unset, confirming simply closes the dialog.
     */
    private OnViewClickListener mListener;

    public AgreeMarryDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_agree_marry);
        findViewById(R.id.agree_marry_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.agree_marry_confirm).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onViewClickListener(v);
        });
    }

    /**
     * The content view already exists from the constructor, so the name can be filled in before or
     * after show().
     */
    public void setData(String senderUserName) {
        ((TextView) findViewById(R.id.agree_marry_content)).setText(getContext().getString(R.string.agree_marry_format, senderUserName));
    }

    public void setOnAgreeMarryListener(OnViewClickListener listener) {
        mListener = listener;
    }

    public interface OnViewClickListener {
        void onViewClickListener(View view);
    }
}
