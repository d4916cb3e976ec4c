/*
 * Shows one centred white line in the gift panel: a no-data text when the room has no running
 * activities, otherwise their count. The activity list goes straight into a field in newInstance,
 * while the room id goes into the arguments.
 */
package cn.calrorix.hh.mt.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

import cn.calrorix.hh.base.net.model.ActivityEntity;

/** The gift panel's game-box tab: the room's running activities (boxes) to open. */
public class TreasureBoxFragment extends Fragment {
    /**
     * Not kept in the arguments, so a fragment recreated by the system starts with this empty list
     * and shows the no-data text.
     */
    private List<ActivityEntity> mActivities = new ArrayList<>();

    public static Fragment newInstance(List<ActivityEntity> activities, String roomId) {
        TreasureBoxFragment fragment = new TreasureBoxFragment();
        // A null list keeps the empty default, so the view shows the no-data text instead of
        // failing on size().
        if (activities != null) fragment.mActivities = activities;
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        // Only the list's size is shown: with three activities the room_box_count format receives
        // 3.
        view.setText(mActivities.isEmpty() ? getString(R.string.room_no_data) : getString(R.string.room_box_count, mActivities.size()));
        return view;
    }
}
