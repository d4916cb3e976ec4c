package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.UserEntity;

/** The profile's visits tab: how often the user visited others and was visited, and whether online now. */
public class UserInfoFragment extends BaseFragment {

    public static UserInfoFragment newInstance(UserEntity user) {
        UserInfoFragment fragment = new UserInfoFragment();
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
        rows(getString(R.string.user_visit_count, user.getVisitCount()),
                getString(R.string.user_visited_count, user.getIntervieweeCount()),
                getString(user.getIsOnline() == 1 ? R.string.chat_online : R.string.chat_offline));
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
