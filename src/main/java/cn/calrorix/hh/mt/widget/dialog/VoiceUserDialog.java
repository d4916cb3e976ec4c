/*
 * Abstract dialog that shows a user's avatar and name with follow and report buttons; subclasses
 * supply the three click actions. The constructor wires the clicks, so setUserInfo only fills the
 * views and can be called at any point after construction. setFocus sets only the follow button's
 * label.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

/** The card of a user in a voice call: avatar and name (open the profile), follow, report. */
public abstract class VoiceUserDialog extends Dialog {
    protected Context mContext;
    private final TextView mFocus;

    public VoiceUserDialog(Context context) {
        super(context, R.style.alert_dialog);
        mContext = context;
        setContentView(R.layout.dialog_voice_user);
        mFocus = findViewById(R.id.voice_user_focus);
        mFocus.setOnClickListener(v -> onFocusClick());
        findViewById(R.id.voice_user_avatar).setOnClickListener(v -> onUserClick());
        findViewById(R.id.voice_user_report).setOnClickListener(v -> onReportClick());
    }

    /**
     * user must not be null. isFollower 1 shows the followed label and any other value shows the
     * follow label; returns this so show() can be chained.
     */
    public VoiceUserDialog setUserInfo(UserEntity user) {
        ImageLoader.load(user.getUserAvatar(), (ImageView) findViewById(R.id.voice_user_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        ((TextView) findViewById(R.id.voice_user_name)).setText(user.getUserName());
        setFocus(user.getIsFollower() == 1);
        return this;
    }

    public void setFocus(boolean focus) {
        mFocus.setText(focus ? R.string.focused : R.string.focus);
    }

    public abstract void onFocusClick();

    public abstract void onUserClick();

    public abstract void onReportClick();
}
