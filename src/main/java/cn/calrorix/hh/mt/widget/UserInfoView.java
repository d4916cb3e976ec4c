package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.activity.AvatarActivity;

/**
 * The head of a profile: avatar, name, user number, sex, noble icon, follow and fan counts, and
 * (for another user) the chat and follow buttons; their clicks are the screen's. One's own avatar
 * opens AvatarActivity.
 */
public class UserInfoView extends LinearLayout {
    private final TextView mFocusButton;

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_user_info, this);
        mFocusButton = findViewById(R.id.user_add_focus_txt);
    }

    public void setUserInfo(UserEntity user, boolean isSelf) {
        ImageLoader.load(user.getUserAvatar(), (ImageView) findViewById(R.id.user_info_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        ((TextView) findViewById(R.id.user_info_name)).setText(user.getUserName());
        ((TextView) findViewById(R.id.user_info_no)).setText(getContext().getString(R.string.user_no_format, user.getUserNo()));
        ((ImageView) findViewById(R.id.user_info_sex)).setImageResource(user.getUserSex() == 2 ? R.drawable.ic_me_female : R.drawable.ic_me_male);
        ((TextView) findViewById(R.id.user_focus)).setText(getContext().getString(R.string.user_focus_count, user.getFollowCount() == null ? 0 : user.getFollowCount()));
        ((TextView) findViewById(R.id.user_fans)).setText(getContext().getString(R.string.user_fans_count, user.getFansCount()));
        findViewById(R.id.user_info_buttons).setVisibility(isSelf ? GONE : VISIBLE);
        // one's own avatar opens the avatar screen (头像)
        findViewById(R.id.user_info_avatar).setOnClickListener(isSelf ? v -> getContext().startActivity(new Intent(getContext(), AvatarActivity.class)) : null);
        refFocusState(user.getIsFollower());
    }

    /** isFollower 1: the viewer follows the user (the button then opens the chat). */
    public void refFocusState(int isFollower) {
        mFocusButton.setText(isFollower == 1 ? R.string.focused : R.string.focus);
    }

    public void setNobleIcon(String icon) {
        ImageView view = findViewById(R.id.user_info_noble);
        view.setVisibility(View.VISIBLE);
        ImageLoader.load(icon, view);
    }
}
