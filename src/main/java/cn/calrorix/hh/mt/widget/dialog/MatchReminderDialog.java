package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;

/**
 * The party tab's match reminder: a room's cover and name with a hint, a close button and a
 * "go and look" button that the caller answers in {@link #goLookers()}.
 */
public abstract class MatchReminderDialog extends Dialog {
    private final ImageView mCover;
    private final TextView mName;
    private final TextView mTips;

    public MatchReminderDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_match_reminder);
        mCover = findViewById(R.id.match_reminder_cover);
        mName = findViewById(R.id.match_reminder_name);
        mTips = findViewById(R.id.match_reminder_tips);
        findViewById(R.id.match_reminder_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.match_reminder_go).setOnClickListener(v -> goLookers());
    }

    /** The "go and look" button. */
    public abstract void goLookers();

    public void setContent(String cover, String name, String tips) {
        ImageLoader.load(cover, mCover, ImageLoader.placeholder(R.mipmap.ic_logo));
        mName.setText(name);
        mTips.setText(tips);
    }
}
