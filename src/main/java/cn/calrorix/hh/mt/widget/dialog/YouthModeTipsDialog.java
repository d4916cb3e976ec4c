/*
 * Shows a cancellable tips dialog with two buttons. One only closes it; the other first calls the
 * listener set through setOnComeInListener, then closes. The listener is optional and can be set
 * any time before the click.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import org.jetbrains.annotations.NotNull;

import x.lib.R;

public class YouthModeTipsDialog extends Dialog {
    private ComeInYouthListener mComeInYouthListener;

    public YouthModeTipsDialog(@NonNull @NotNull Context context) {
        super(context, R.style.alert_dialog);
        setContentView(com.android.huayinyin.R.layout.dialog_youth_mode_tips);
        // Binds after setContentView so the click targets can be found in the content.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({com.android.huayinyin.R.id.tv_know, com.android.huayinyin.R.id.tv_come_in})
    public void onViewClickListener(View view) {
        switch (view.getId()) {
            case com.android.huayinyin.R.id.tv_know:
                dismiss();
                break;
            case com.android.huayinyin.R.id.tv_come_in:
                // With no listener set, this button only closes the dialog.
                if (mComeInYouthListener != null) {
                    mComeInYouthListener.onComeIn();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnComeInListener(ComeInYouthListener listener) {
        this.mComeInYouthListener = listener;
    }

    public interface ComeInYouthListener{
        void onComeIn();
    }
}
