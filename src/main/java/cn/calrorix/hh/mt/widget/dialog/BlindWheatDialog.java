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
import androidx.fragment.app.DialogFragment;

import com.android.huayinyin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.mt.audio.RtcRoomActivity;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/**
 * The room's mic queue: who waits for a seat (room/getQueueList), kept current by the room's queue
 * and seat changes. A room manager puts a waiting member on the first free seat with a tap on their
 * row; a member joins the queue (for the seat they tapped, or any) or leaves it. The panel closes
 * once the user has sat down.
 */
public class BlindWheatDialog extends DialogFragment {
    private String mRoomId;
    private boolean mManager;
    private int mSeat = -1;
    private boolean mOnSeat;
    private final List<UserEntity> mQueue = new ArrayList<>();
    private LinearLayout mList;
    private TextView mAction;

    /** The panel as the fragment manager re-creates it, from the arguments it was opened with. */
    public BlindWheatDialog() {
    }

    /** The managers' panel (they seat the members waiting). */
    public BlindWheatDialog(Context context, String roomId, int wheatSize, List<SeatInfo> seats) {
        this(context, roomId, -1, false);
        requireArguments().putBoolean("manager", true);
    }

    /** A member's panel, opened for one seat (-1: any), knowing whether the member has a seat. */
    public BlindWheatDialog(Context context, String roomId, int seat, boolean onSeat) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putInt("seat", seat);
        args.putBoolean("onSeat", onSeat);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomId = requireArguments().getString("roomId");
        mManager = requireArguments().getBoolean("manager");
        mSeat = requireArguments().getInt("seat");
        mOnSeat = requireArguments().getBoolean("onSeat");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_plain, container, false);
        ((TextView) view.findViewById(R.id.room_plain_title)).setText(R.string.room_blind_wheat);
        mList = view.findViewById(R.id.room_plain_list);
        mAction = view.findViewById(R.id.room_plain_ok);
        if (mSeat >= 0) {
            TextView content = view.findViewById(R.id.room_plain_content);
            content.setVisibility(View.VISIBLE);
            content.setText(getString(mOnSeat ? R.string.room_blind_on_seat : R.string.room_blind_seat, mSeat));
        }
        mAction.setOnClickListener(v -> onAction());
        loadQueue();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XEvent event) {
        switch (event.eventType) {
            case "rtc:queue:join":
            case "rtc:queue:leave":
            case "rtc:queue:clear":
            case "SEAT_CHANGE":
                loadQueue();
                break;
            case "SHEET_CLOSE":
                dismissAllowingStateLoss();
                break;
        }
    }

    private boolean inQueue() {
        String me = GreenDaoManager.getInstance().getUserDao().getUserId();
        for (UserEntity user : mQueue) if (user.getUserId().equals(me)) return true;
        return false;
    }

    /** A manager closes the panel; a member joins the queue or leaves it. */
    private void onAction() {
        if (mManager) {
            dismiss();
        } else if (inQueue()) {
            ((RtcRoomActivity) requireActivity()).mAudioPresenter.requestQueue(mRoomId, 0);
        } else {
            EventBus.getDefault().post(new XEvent("AUDIO_GO_SEAT", mSeat));
        }
    }

    private void loadQueue() {
        RequestHelper.request(getContext(), ApiFactory.create(ApiService.class).getQueueList(mRoomId))
                .subscribe(new ProgressSubscriber<>(getContext(), new HttpOnNextListener<ResultEntity<ListEntity<UserEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<UserEntity>> result) {
                        if (!isAdded() || !result.isSuccess() || result.getData() == null) return;
                        mQueue.clear();
                        if (result.getData().getList() != null) mQueue.addAll(result.getData().getList());
                        showQueue();
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    private void showQueue() {
        mList.removeAllViews();
        for (UserEntity user : mQueue) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_room_plain_row, mList, false);
            row.setText(mManager ? getString(R.string.room_queue_to_seat, user.getUserName()) : user.getUserName());
            if (mManager) {
                row.setOnClickListener(v -> ((RtcRoomActivity) requireActivity()).setUserToSeat(user.getUserId(), null));
            }
            mList.addView(row);
        }
        mAction.setText(mManager ? R.string.ok : inQueue() ? R.string.room_queue_leave : R.string.want_to_wheat);
        // a member who has a seat has no queue to join
        mAction.setVisibility(!mManager && mOnSeat ? View.GONE : View.VISIBLE);
    }
}
