package cn.calrorix.hh.mt.fragment;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.UserEntity;

/** The profile's visits tab: how often the user visited others and was visited, and whether online now. */
public class UserInfoFragment extends UserRowsFragment {

    public static UserInfoFragment newInstance(UserEntity user) {
        return withUser(new UserInfoFragment(), user);
    }

    @Override
    protected String[] rows(UserEntity user) {
        return new String[]{
                getString(R.string.user_visit_count, user.getVisitCount()),
                getString(R.string.user_visited_count, user.getIntervieweeCount()),
                getString(user.getIsOnline() == 1 ? R.string.chat_online : R.string.chat_offline)};
    }
}
