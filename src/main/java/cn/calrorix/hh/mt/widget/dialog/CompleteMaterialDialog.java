/*
 * Shows the profile-completion prompt built from dialog_complete_material. Callers get it from
 * getInstance, set the score and the listener, then call showDialog. Cancel only dismisses, while
 * the complete button only calls the listener.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.huayinyin.R;

/** Asks the user to complete the profile: shows how complete it is now; "complete" goes to the profile settings. */
public class CompleteMaterialDialog extends Dialog {
    private final TextView mScore;
    private OnMitClickListener mListener;

    public interface OnMitClickListener {
        void onClick();
    }

    private CompleteMaterialDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_complete_material);
        mScore = findViewById(R.id.complete_material_score);
        findViewById(R.id.complete_material_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.complete_material_ok).setOnClickListener(v -> {
            // Without a listener the tap does nothing, and the dialog stays open either way.
            if (mListener != null) mListener.onClick();
        });
    }

    public static CompleteMaterialDialog getInstance(Context context) {
        return new CompleteMaterialDialog(context);
    }

    public void showDialog() {
        show();
    }

    public void setScore(String score) {
        // The score is inserted as text into the complete_material_score string. The view exists
        // from the constructor, so this works before or after showing.
        mScore.setText(getContext().getString(R.string.complete_material_score, score));
    }

    public void setCompleteClickListener(OnMitClickListener listener) {
        mListener = listener;
    }
}
