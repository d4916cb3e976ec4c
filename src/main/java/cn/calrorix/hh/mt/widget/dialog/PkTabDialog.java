/*
 * Hosts the room's PK panel with two tabs in a child fragment manager under the tags "play" and
 * "record". The play fragment is added once and then hidden or shown, so its state stays. The
 * record fragment is removed on every tab switch and added fresh each time the record tab opens,
 * so it reloads.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.huayinyin.R;

import cn.calrorix.hh.mt.fragment.PkInterRoomPlayFragment;
import cn.calrorix.hh.mt.fragment.PkInterRoomRecord;

/**
 * The room's PK panel: its play tab sets up (or stops) the room's PK (PkInterRoomPlayFragment), its
 * record tab lists the room's PKs (PkInterRoomRecord, loaded afresh each time it is opened).
 */
public class PkTabDialog extends BottomDialogFragment {
    private View mPlayTab, mRecordTab;

    /** The panel's arguments are its play tab's (PkInterRoomPlayFragment.newInstance's). */
    public static PkTabDialog newInstance(String roomId, String topic, long duration, boolean isOpenPk, boolean isPkMatchOpen) {
        PkTabDialog dialog = new PkTabDialog();
        // Reuses the bundle PkInterRoomPlayFragment.newInstance builds as this dialog's arguments.
        // The play tab gets a copy of it, and the record tab reads "roomId" from it.
        dialog.setArguments(PkInterRoomPlayFragment.newInstance(roomId, topic, duration, isOpenPk, isPkMatchOpen).getArguments());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pk_tab, container, false);
        mPlayTab = view.findViewById(R.id.pk_tab_play);
        mRecordTab = view.findViewById(R.id.pk_tab_record);
        mPlayTab.setOnClickListener(v -> showTab(false));
        mRecordTab.setOnClickListener(v -> showTab(true));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a restore, the child fragments come back from saved state, so the initial play tab is
        // added only on first creation.
        if (savedInstanceState == null) showTab(false);
    }

    private void showTab(boolean record) {
        Bundle args = requireArguments();
        FragmentManager fm = getChildFragmentManager();
        Fragment play = fm.findFragmentByTag("play"), oldRecord = fm.findFragmentByTag("record");
        FragmentTransaction t = fm.beginTransaction();
        // Dropping any old record fragment means each opening of the record tab starts a new one,
        // and leaving for the play tab discards it.
        if (oldRecord != null) t.remove(oldRecord);
        if (record) {
            if (play != null) t.hide(play);
            t.add(R.id.pk_tab_content, PkInterRoomRecord.newInstance(args.getString("roomId")), "record");
        } else if (play == null) {
            Fragment fragment = new PkInterRoomPlayFragment();
            // The play fragment gets its own copy of the arguments rather than sharing this
            // dialog's bundle.
            fragment.setArguments(new Bundle(args));
            t.add(R.id.pk_tab_content, fragment, "play");
        } else {
            t.show(play);
        }
        t.commit();
        // Exactly one tab header is marked selected, matching the content shown.
        mPlayTab.setSelected(!record);
        mRecordTab.setSelected(record);
    }
}
