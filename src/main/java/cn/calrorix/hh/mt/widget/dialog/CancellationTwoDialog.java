package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;

import cn.calrorix.hh.base.dialog.MainDialog;

import com.android.huayinyin.R;

/**
 * Shown at login when the account is in its cancellation cooling period: confirming calls
 * {@link #sure()}, which withdraws the cancellation.
 */
public abstract class CancellationTwoDialog extends MainDialog {

    public CancellationTwoDialog(Context context) {
        super(context, context.getString(R.string.cancellation_cool_title), context.getString(R.string.cancellation_cool_content),
                context.getString(R.string.cancel), null, context.getString(R.string.cancellation_revoke), dialog -> {
                    dialog.dismiss();
                    ((CancellationTwoDialog) dialog).sure();
                });
    }

    public abstract void sure();
}
