package cn.calrorix.hh.mt.fragment;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.UserEntity;

/** The profile's relations tab: the intimacy with the viewer and the user's couple, if any. */
public class UserRelationshipFragment extends UserRowsFragment {

    public static UserRelationshipFragment newInstance(UserEntity user) {
        return withUser(new UserRelationshipFragment(), user);
    }

    @Override
    protected String[] rows(UserEntity user) {
        return new String[]{
                getString(R.string.user_intimacy, user.getIntimacyValue()),
                user.getCoupleUserInfoVO() == null ? getString(R.string.user_no_couple) : getString(R.string.user_couple, user.getCoupleUserInfoVO().getCoupleUserId())};
    }
}
