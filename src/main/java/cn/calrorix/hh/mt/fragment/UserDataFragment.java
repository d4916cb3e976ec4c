package cn.calrorix.hh.mt.fragment;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.UserEntity;

/** The profile's info tab: the user's number, sex, follows and fans. */
public class UserDataFragment extends UserRowsFragment {

    public static UserDataFragment newInstance(UserEntity user) {
        return withUser(new UserDataFragment(), user);
    }

    @Override
    protected String[] rows(UserEntity user) {
        return new String[]{
                getString(R.string.user_no_format, user.getUserNo()),
                getString(user.getUserSex() == 2 ? R.string.woman : R.string.man),
                getString(R.string.user_focus_count, user.getFollowCount() == null ? 0 : user.getFollowCount()),
                getString(R.string.user_fans_count, user.getFansCount())};
    }
}
