package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.UserEntity;

/** The profile's relations tab: the intimacy with the viewer and the user's couple, if any. */
public class UserRelationshipFragment extends BaseFragment {

    public static UserRelationshipFragment newInstance(UserEntity user) {
        UserRelationshipFragment fragment = new UserRelationshipFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("USER", user);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_rows;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserEntity user = (UserEntity) getArguments().getSerializable("USER");
        rows(getString(R.string.user_intimacy, user.getIntimacyValue()),
                user.getCoupleUserInfoVO() == null ? getString(R.string.user_no_couple)
                        : getString(R.string.user_couple, user.getCoupleUserInfoVO().getCoupleUserId()));
    }

    private void rows(String... texts) {
        LinearLayout rows = mView.findViewById(R.id.user_rows);
        for (String text : texts) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_user_row, rows, false);
            row.setText(text);
            rows.addView(row);
        }
    }
}
