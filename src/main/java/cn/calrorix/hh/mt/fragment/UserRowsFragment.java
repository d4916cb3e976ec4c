package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.UserEntity;

/** A profile tab that shows lines of text about the user of its "USER" argument. */
public abstract class UserRowsFragment extends BaseFragment {

    /** The fragment, given the user. */
    static <F extends UserRowsFragment> F withUser(F fragment, UserEntity user) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("USER", user);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The lines shown for the user. */
    protected abstract String[] rows(UserEntity user);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_rows;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = mView.findViewById(R.id.user_rows);
        for (String text : rows((UserEntity) getArguments().getSerializable("USER"))) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_user_row, rows, false);
            row.setText(text);
            rows.addView(row);
        }
    }
}
