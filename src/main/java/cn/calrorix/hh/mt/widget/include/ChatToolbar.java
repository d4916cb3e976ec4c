package cn.calrorix.hh.mt.widget.include;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.utils.ImageLoader;
import config.AppConfig2;
import x.lib.base.include.XBaseInclude;

/**
 * The bar on top of the private chat (layout include_chat_toolbar, included under its own id): the
 * other user's avatar, name, role, online state and intimacy, and the back, follow and more buttons.
 */
public abstract class ChatToolbar extends XBaseInclude {
    private final ImageView mAvatar;
    private final TextView mTitle;
    private final TextView mRole;
    private final TextView mOnline;
    private final TextView mIntimacy;
    private final TextView mFocus;
    private boolean mIsFocus;

    public ChatToolbar(Activity activity, int id) {
        super(activity, id);
        mAvatar = mView.findViewById(R.id.chat_toolbar_avatar);
        mTitle = mView.findViewById(R.id.chat_toolbar_title);
        mRole = mView.findViewById(R.id.chat_toolbar_role);
        mOnline = mView.findViewById(R.id.chat_toolbar_online);
        mIntimacy = mView.findViewById(R.id.chat_toolbar_intimacy);
        mFocus = mView.findViewById(R.id.chat_toolbar_focus);
        mView.findViewById(R.id.chat_toolbar_back).setOnClickListener(v -> onBack());
        mView.findViewById(R.id.chat_toolbar_more).setOnClickListener(v -> onMore());
        mFocus.setOnClickListener(v -> onFocus(mIsFocus));
        mAvatar.setOnClickListener(v -> onUser());
        mTitle.setOnClickListener(v -> onUser());
    }

    /** The system user (notices) can't be followed or reported: its buttons hide. */
    public void setUserId(String userId) {
        int visibility = AppConfig2.systemUserId.equals(userId) ? View.GONE : View.VISIBLE;
        mFocus.setVisibility(visibility);
        mView.findViewById(R.id.chat_toolbar_more).setVisibility(visibility);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setAvatar(String url) {
        ImageLoader.load(url, mAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
    }

    /** Official, guild president, or the room role (2 host, 3 manager); nothing for others. */
    public void setRole(int isOfficial, int roomRole, boolean president) {
        int text = isOfficial == 1 ? R.string.chat_role_official : president ? R.string.chat_role_president
                : roomRole == 2 ? R.string.chat_role_host : roomRole == 3 ? R.string.chat_role_manager : 0;
        mRole.setVisibility(text == 0 ? View.GONE : View.VISIBLE);
        if (text != 0) mRole.setText(text);
    }

    public void setOnlineStat(boolean online) {
        mOnline.setText(online ? R.string.chat_online : R.string.chat_offline);
    }

    /** The follow button shows the state; a click hands it to onFocus. */
    public void setFocusStat(boolean isFocus) {
        mIsFocus = isFocus;
        mFocus.setText(isFocus ? R.string.focused : R.string.focus);
    }

    public void setIntimacy(String intimacy) {
        mIntimacy.setText(intimacy);
    }

    /** isFocus: whether the user follows the other now. */
    public abstract void onFocus(boolean isFocus);

    public abstract void onMore();

    public abstract void onUser();

    public abstract void onBack();
}
