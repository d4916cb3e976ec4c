package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;

import cn.calrorix.hh.base.dialog.MainDialog;

import com.android.huayinyin.R;

/**
 * Tells the user, back on the login screen, that the account cancellation was submitted.
 */
public class CancellationDialog extends MainDialog {

    public CancellationDialog(Context context) {
        super(context, context.getString(R.string.cancellation_title), context.getString(R.string.cancellation_content),
                null, null, context.getString(R.string.i_know), null);
    }
}
