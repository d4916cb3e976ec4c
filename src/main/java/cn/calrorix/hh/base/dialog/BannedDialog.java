/*
 * Dialog for banning a user from talking. It shows the user, passes taps on the way row, the
 * duration row and submit to one OnBannedListener, and lets the caller write the chosen way and
 * duration back into those rows. Only cancel closes it; after submit, closing is up to the caller.
 */
package cn.calrorix.hh.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.R;
import cn.calrorix.hh.base.utils.ImageLoader;

/**
 * An admin bans a user from talking: the user's avatar and name, the way and the duration (each
 * row asks the listener to pick), and the reason typed; submit hands the reason on.
 */
public class BannedDialog extends Dialog {
    private OnBannedListener mListener;

    public interface OnBannedListener {
        void onSubmit(String reason);

        void onChooseDuration();

        void onChooseWay();
    }

    public BannedDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_banned);
        // The listener is read when a row is tapped, so setOnBannedListener has to come before
        // show(); these taps assume it is set.
        findViewById(R.id.banned_way).setOnClickListener(v -> mListener.onChooseWay());
        findViewById(R.id.banned_duration).setOnClickListener(v -> mListener.onChooseDuration());
        EditText reason = findViewById(R.id.banned_reason);
        // The reason is trimmed, so blank input arrives as an empty string, which the listener has
        // to check.
        findViewById(R.id.banned_submit).setOnClickListener(v -> mListener.onSubmit(reason.getText().toString().trim()));
        findViewById(R.id.banned_cancel).setOnClickListener(v -> dismiss());
    }

    public BannedDialog setUserInfo(String nickname, String avatar) {
        ((TextView) findViewById(R.id.banned_name)).setText(nickname);
        ImageLoader.load(avatar, (ImageView) findViewById(R.id.banned_avatar));
        return this;
    }

    public BannedDialog setOnBannedListener(OnBannedListener listener) {
        mListener = listener;
        return this;
    }

    public void setWay(String way) {
        ((TextView) findViewById(R.id.banned_way)).setText(way);
    }

    public void setDuration(String duration) {
        ((TextView) findViewById(R.id.banned_duration)).setText(duration);
    }
}
