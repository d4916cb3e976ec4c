/*
 * Lists a room's seat users in a bottom panel, or, when shown with a manager tag, the room's
 * hosts, admins, silenced or kicked users. The room id, seats and seat position live in the
 * fragment's arguments, and onCreate reads them back, so they survive re-creation. The show tag
 * picks the mode: HOST, MASTER, FORBIDDEN or BLACK load that list from the server with a remove
 * action per row. Any other tag lists the seats with their scores.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.UserEntity;
import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import org.greenrobot.eventbus.EventBus;
import x.lib.eventbus.XEvent;

/**
 * The room's seat users with each seat's income (the score the seat has collected). Opened for a
 * seat position, it names that seat. Shown with a room manager's tag (HOST, MASTER, FORBIDDEN,
 * BLACK) it lists the room's hosts, admins, silenced or kicked users instead, each row with its
 * removal; a removal tells the room manager to count again (AUDIO_MANAGER_NUMS).
 */
public class RoomHostFragment extends BottomDialogFragment {
    private String mRoomId;
    private List<SeatInfo> mSeats = new ArrayList<>();
    /**
     * -1 means the panel is not tied to one seat.
     */
    private int mSeatPosition = -1;
    private int mRoomType;

    /** The panel as the fragment manager re-creates it, from the arguments it was opened with. */
    public RoomHostFragment() {
    }

    /**
     * Only this constructor creates the arguments bundle. The setters below call requireArguments,
     * so on the no-argument constructor they throw IllegalStateException.
     */
    public RoomHostFragment(Context context, String roomId) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        setArguments(args);
    }

    public RoomHostFragment setSeatList(List<SeatInfo> seats) {
        // Stores an ArrayList copy so the seats can go into the bundle as Serializable. A null
        // list leaves no key, and mSeats stays empty.
        if (seats != null) requireArguments().putSerializable("seats", new ArrayList<>(seats));
        return this;
    }

    public RoomHostFragment setSeatPosition(int seatNo) {
        requireArguments().putInt("seatPosition", seatNo);
        return this;
    }

    public RoomHostFragment setRoomType(int roomType) {
        // Held in a field only, unlike the other setters, which write to the arguments.
        mRoomType = roomType;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomId = requireArguments().getString("roomId");
        // Without a "seats" key, the empty list from the field initializer is kept, and no seat
        // rows appear.
        if (requireArguments().containsKey("seats")) mSeats = (List<SeatInfo>) requireArguments().getSerializable("seats");
        mSeatPosition = requireArguments().getInt("seatPosition", -1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_plain, container, false);
        ((TextView) view.findViewById(R.id.room_plain_title)).setText(mSeatPosition >= 0
                ? getString(R.string.room_host_seat, mSeatPosition) : getString(R.string.room_host_income));
        LinearLayout list = view.findViewById(R.id.room_plain_list);
        // The tag passed to show() picks the mode; a null or unknown tag gives 0 and the seat
        // list.
        int title = titleOf(getTag());
        if (title != 0) {
            ((TextView) view.findViewById(R.id.room_plain_title)).setText(title);
            view.findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
            loadManagers(list);
            return view;
        }
        for (SeatInfo seat : mSeats) {
            // Empty seats get no row.
            if (seat.getUser() == null) continue;
            TextView row = (TextView) inflater.inflate(R.layout.item_room_plain_row, list, false);
            // Each row shows the seat number, the user's name and the score that seat has
            // collected.
            row.setText(getString(R.string.room_host_row, seat.getSeatNo(), seat.getUser().getUserName(), seat.getSeatScore()));
            list.addView(row);
        }
        view.findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
        return view;
    }

    /** The list's title for a room manager's tag, 0 for none. */
    private static int titleOf(String tag) {
        if ("HOST".equals(tag)) return R.string.room_host;
        if ("MASTER".equals(tag)) return R.string.room_manager;
        if ("FORBIDDEN".equals(tag)) return R.string.room_forbidden;
        if ("BLACK".equals(tag)) return R.string.room_prohibition;
        return 0;
    }

    private void loadManagers(LinearLayout list) {
        // The tag is read once and captured, so later removals and reloads use the same list type.
        String tag = getTag();
        RequestHelper.request(requireContext(), ApiFactory.create(ApiService.class).getManagerList(mRoomId, tag), users -> {
            // Drops the response when the panel's view was destroyed while the request was
            // pending.
            if (getView() == null) return;
            list.removeAllViews();
            if (users.getList() == null || users.getList().isEmpty()) {
                // An empty list gives RoomPlainRows' single no-data row.
                RoomPlainRows.show(list, new ArrayList<>());
                return;
            }
            for (UserEntity user : users.getList()) {
                View row = LayoutInflater.from(list.getContext()).inflate(R.layout.item_room_manager, list, false);
                ((TextView) row.findViewById(R.id.room_manager_name)).setText(user.getUserName());
                TextView remove = row.findViewById(R.id.room_manager_remove);
                // HOST and MASTER get their cancel labels, FORBIDDEN its unsilence label, and any
                // other tag (BLACK) the un-kick label.
                remove.setText("HOST".equals(tag) ? R.string.cancel_the_host : "MASTER".equals(tag) ? R.string.cancel_administrator
                        : "FORBIDDEN".equals(tag) ? R.string.room_forbidden_remove : R.string.room_prohibition_remove);
                remove.setOnClickListener(v -> RequestHelper.request(requireContext(),
                        ApiFactory.create(ApiService.class).removeManager(mRoomId, user.getUserId(), tag), o -> {
                            // Tells the room manager screen to recount, then reloads this list if
                            // the panel is still shown.
                            EventBus.getDefault().post(new XEvent("AUDIO_MANAGER_NUMS", null));
                            if (getView() != null) loadManagers(list);
                        }));
                list.addView(row);
            }
        });
    }

}
