package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.UserEntity;

/** The profile's info tab: the user's number, sex, follows and fans. */
public class UserDataFragment extends BaseFragment {

    public static UserDataFragment newInstance(UserEntity user) {
        UserDataFragment fragment = new UserDataFragment();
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
        rows(getString(R.string.user_no_format, user.getUserNo()),
                getString(user.getUserSex() == 2 ? R.string.woman : R.string.man),
                getString(R.string.user_focus_count, user.getFollowCount() == null ? 0 : user.getFollowCount()),
                getString(R.string.user_fans_count, user.getFansCount()));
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
