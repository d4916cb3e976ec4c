/*
 * Builds the room's more panel as a plain fragment whose three arguments come from newInstance, so
 * it has to be created through that method. On view creation, the action rows are shown or hidden
 * from those arguments and wired to the hosting RtcRoomActivity. Then up to 50 favourite rooms are
 * requested and added as rows, and a row tap hands that room's id to the listener. dismiss removes
 * the fragment through its parent manager.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.mt.audio.RtcRoomActivity;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/**
 * The room's more panel: its actions (report the room, share it, shrink it to the floating window,
 * leave it; a personal room's host closes it while not on air), then the other rooms (the user's
 * favourite rooms), a tap on one handing its id to the listener. A tap outside the panel closes it.
 */
public class AudioMoreDialogFragment extends Fragment {
    public interface OnMoreItemClicklistener {
        void onMoreClicklistener(String roomId);
    }

    /**
     * Optional; a row tap does nothing while it is unset, and it can be set after the rows exist
     * because each row's lambda reads it at tap time.
     */
    private OnMoreItemClicklistener mListener;

    public static AudioMoreDialogFragment newInstance(int roomType, boolean anchorOnline, boolean isHost) {
        AudioMoreDialogFragment fragment = new AudioMoreDialogFragment();
        Bundle args = new Bundle();
        args.putInt("roomType", roomType);
        args.putBoolean("anchorOnline", anchorOnline);
        args.putBoolean("isHost", isHost);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnMoreItemClickListener(OnMoreItemClicklistener listener) {
        mListener = listener;
    }

    /** Closes the panel. */
    public void dismiss() {
        // Does nothing when the fragment is not attached; commitAllowingStateLoss lets the removal
        // go through even after the activity has saved its state.
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /** The actions the room's type, its anchor being on air and the user hosting it allow. */
    private void showActions(View view) {
        // The cast requires the panel to be hosted by RtcRoomActivity; any other host throws
        // ClassCastException when the view is created.
        RtcRoomActivity room = (RtcRoomActivity) requireActivity();
        // Room type 302 with isHost set is the personal-room host case, which hides the zoom row;
        // for example, type 302, host true and anchor off air turns quit into close.
        boolean personalHost = getArguments().getInt("roomType") == 302 && getArguments().getBoolean("isHost");
        // Hosts never see the report row; every other user does.
        view.findViewById(R.id.more_report).setVisibility(getArguments().getBoolean("isHost") ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.more_zoom).setVisibility(personalHost ? View.GONE : View.VISIBLE);
        TextView quit = view.findViewById(R.id.more_quit);
        quit.setText(personalHost && !getArguments().getBoolean("anchorOnline") ? R.string.room_more_close : R.string.room_more_quit);
        view.findViewById(R.id.more_report).setOnClickListener(v -> room.DialogPrompt());
        view.findViewById(R.id.more_share).setOnClickListener(v -> room.DialogShare());
        view.findViewById(R.id.more_zoom).setOnClickListener(v -> room.DialogZoom());
        quit.setOnClickListener(v -> room.DialogQuit());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_more, container, false);
        // The listener sits on the root, so taps not taken by the clickable rows inside it close
        // the panel.
        view.setOnClickListener(v -> dismiss());
        showActions(view);
        LinearLayout list = view.findViewById(R.id.more_room_list);
        TextView empty = view.findViewById(R.id.more_room_empty);
        // Asks only for page 1 with 50 rooms per page; later pages are never requested.
        RequestHelper.request(getContext(), ApiFactory.create(ApiService.class).getFavRoomList(1, 50))
                .subscribe(new ProgressSubscriber<>(getContext(), new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RoomPageEntity>> result) {
                        // The answer can arrive after the panel was removed; isAdded stops rows
                        // being added then, and a failed or empty answer leaves the list as
                        // inflated.
                        if (!isAdded() || !result.isSuccess() || result.getData() == null || result.getData().getList() == null) return;
                        for (RoomPageEntity room : result.getData().getList()) {
                            // Each row is inflated with the list's layout params but not attached,
                            // then added explicitly below.
                            TextView item = (TextView) inflater.inflate(R.layout.item_room_plain_row, list, false);
                            item.setText(room.getRoomName());
                            item.setOnClickListener(v -> {
                                if (mListener != null) mListener.onMoreClicklistener(room.getRoomId());
                            });
                            list.addView(item);
                        }
                        // The empty note shows when no row was added, for example after a
                        // successful answer carrying an empty list.
                        empty.setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
        return view;
    }
}
