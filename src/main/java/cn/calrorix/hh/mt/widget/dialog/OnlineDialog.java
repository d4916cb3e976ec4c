/*
 * A half-height bottom sheet listing the room's online users. getInstance keeps the room id, the
 * caller's seat list and the favourite flag in fields, and puts role and convene id into the
 * arguments. onCreateView requests the online users and inflates one row per user with an avatar,
 * a name and a seat label worked out from the stored seats; tapping a row opens UserActivity.
 * setFav works before or after the view exists and keeps the flag and the header text in step.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.huayinyin.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.activity.UserActivity;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/**
 * Who is in the room now (room/getOnlineUsers): each member with avatar and name, those on a seat
 * marked with the seat; a tap opens the member's profile. The header shows the count and whether
 * the user keeps the room as a favourite.
 */
public class OnlineDialog extends BottomDialogFragment {
    private String mRoomId;
    /**
     * Defaults to an empty list so seatOf still works when the caller passes null.
     */
    private List<SeatInfo> mSeats = new ArrayList<>();
    private TextView mFav;
    private boolean mIsFav;

    public static OnlineDialog getInstance(String roomId, int role, int conveneId, List<SeatInfo> seats, RoomInfoEntity roomInfo) {
        OnlineDialog dialog = new OnlineDialog();
        dialog.mRoomId = roomId;
        // The caller's list is kept by reference, so later changes to it show up in the seat
        // labels of rows built afterwards.
        if (seats != null) dialog.mSeats = seats;
        dialog.mIsFav = roomInfo != null && roomInfo.isFav();
        Bundle args = new Bundle();
        args.putInt("role", role);
        args.putInt("conveneId", conveneId);
        dialog.setArguments(args);
        return dialog;
    }

    public void setFav(boolean fav) {
        mIsFav = fav;
        // mFav is null until onCreateView, so an early call only records the flag, and
        // onCreateView applies it later through setFav(mIsFav).
        if (mFav != null) mFav.setText(fav ? R.string.room_online_fav : R.string.room_online_not_fav);
    }

    @Override
    protected int windowHeight() {
        // Half the screen height in pixels; for example, a screen 2400 px tall gives 1200.
        return getResources().getDisplayMetrics().heightPixels / 2;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_online, container, false);
        mFav = view.findViewById(R.id.online_fav);
        setFav(mIsFav);
        TextView title = view.findViewById(R.id.online_title);
        LinearLayout list = view.findViewById(R.id.online_list);
        RequestHelper.request(getContext(), ApiFactory.create(ApiService.class).getOnlineUsers(mRoomId, 1, 100))
                .subscribe(new ProgressSubscriber<>(getContext(), new HttpOnNextListener<ResultEntity<ListEntity<UserEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<UserEntity>> result) {
                        // isAdded guards against a response that arrives after the sheet has
                        // closed, when getString would throw on the detached fragment.
                        if (!isAdded() || !result.isSuccess() || result.getData() == null) return;
                        List<UserEntity> users = result.getData().getList();
                        // The header count comes from the response's total, which can differ from
                        // the number of rows built from the returned list.
                        title.setText(getString(R.string.room_online_title, result.getData().getTotal()));
                        for (UserEntity user : users) {
                            View row = inflater.inflate(R.layout.item_room_online, list, false);
                            ImageLoader.load(user.getUserAvatar(), (ImageView) row.findViewById(R.id.online_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
                            ((TextView) row.findViewById(R.id.online_name)).setText(user.getUserName());
                            Integer seatNo = seatOf(user.getUserId());
                            ((TextView) row.findViewById(R.id.online_seat)).setText(seatNo == null ? "" : getString(R.string.room_online_seat, seatNo));
                            row.setOnClickListener(v -> startActivity(new Intent(getContext(), UserActivity.class).putExtra("USER_ID", user.getUserId())));
                            list.addView(row);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
        return view;
    }

    private Integer seatOf(String userId) {
        for (SeatInfo seat : mSeats) {
            // Linear search over the seats: empty seats are skipped, the first seat holding the
            // user wins, and null means the user is not seated.
            if (seat.getUser() != null && userId.equals(seat.getUser().getUserId())) return seat.getSeatNo();
        }
        return null;
    }
}
