package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

/**
 * The end of a voice call: how long it took and what it cost (or earned, for the receiver), the
 * other user (follow, profile, report), and again or leave.
 */
public abstract class VoiceOverDialog extends Dialog {
    protected Context mContext;
    private final TextView mFocus;

    public VoiceOverDialog(Context context) {
        super(context, R.style.alert_dialog);
        mContext = context;
        setContentView(R.layout.dialog_voice_over);
        setCancelable(false);
        mFocus = findViewById(R.id.voice_over_focus);
        mFocus.setOnClickListener(v -> onFocusClick());
        findViewById(R.id.voice_over_avatar).setOnClickListener(v -> onUserClick());
        findViewById(R.id.voice_over_report).setOnClickListener(v -> onReportClick());
        findViewById(R.id.voice_over_again).setOnClickListener(v -> onAgainClick());
        findViewById(R.id.voice_over_out).setOnClickListener(v -> onOutClick());
    }

    /** isReceive: the user received the call, so the amount was earned, else spent. */
    public void setSettleInfo(boolean isReceive, String duration, long amount, String amountName) {
        ((TextView) findViewById(R.id.voice_over_duration)).setText(duration);
        ((TextView) findViewById(R.id.voice_over_settle)).setText(mContext.getString(
                isReceive ? R.string.voice_over_earned : R.string.voice_over_spent, amount + amountName));
    }

    /** user: the other user of the call (null while unknown). */
    public void setUserInfo(boolean isReceive, UserEntity user) {
        if (user == null) return;
        ImageLoader.load(user.getUserAvatar(), (ImageView) findViewById(R.id.voice_over_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        ((TextView) findViewById(R.id.voice_over_name)).setText(user.getUserName());
        setFocus(user.getIsFollower() == 1);
    }

    public void setFocus(boolean focus) {
        mFocus.setText(focus ? R.string.focused : R.string.focus);
    }

    public abstract void onFocusClick();

    public abstract void onUserClick();

    public abstract void onAgainClick();

    public abstract void onOutClick();

    public abstract void onReportClick();
}
