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
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/**
 * The side panel of other rooms (the user's favourite rooms) shown over the room; a tap hands the
 * chosen room's id to the listener, a tap outside the list closes the panel.
 */
public class AudioMoreDialogFragment extends Fragment {
    public interface OnMoreItemClicklistener {
        void onMoreClicklistener(String roomId);
    }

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

    public void setOnMoreItemClicklistner(OnMoreItemClicklistener listener) {
        mListener = listener;
    }

    /** Closes the panel. */
    public void dismiss() {
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_more, container, false);
        view.setOnClickListener(v -> dismiss());
        LinearLayout list = view.findViewById(R.id.more_room_list);
        TextView empty = view.findViewById(R.id.more_room_empty);
        RequestHelper.request(getContext(), ApiFactory.create(ApiService.class).getFavRoomList(1, 50))
                .subscribe(new ProgressSubscriber<>(getContext(), new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RoomPageEntity>> result) {
                        if (!isAdded() || !result.isSuccess() || result.getData() == null || result.getData().getList() == null) return;
                        for (RoomPageEntity room : result.getData().getList()) {
                            TextView item = (TextView) inflater.inflate(R.layout.item_room_plain_row, list, false);
                            item.setText(room.getRoomName());
                            item.setOnClickListener(v -> {
                                if (mListener != null) mListener.onMoreClicklistener(room.getRoomId());
                            });
                            list.addView(item);
                        }
                        empty.setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
        return view;
    }
}
