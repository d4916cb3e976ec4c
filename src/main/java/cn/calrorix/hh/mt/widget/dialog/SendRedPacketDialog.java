/*
 * Builds a bottom sheet where the sender types a coin total and a share count, checks them
 * locally, and posts them with the room id and packet type. On success it writes the returned
 * balance into the locally stored user. The room id and type are kept both in fields set by
 * newInstance and in the argument bundle, and onCreateView reads them back from the bundle. The
 * confirm click validates the input and then calls send. The response handler in send chooses
 * between showing the server's message, showing a low-balance toast, or updating the cached coin
 * count and closing.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.huayinyin.R;

import java.util.List;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Sends a red packet into the room (room/sendRedPacket): a number of coins split into a number of
 * shares that the members grab. Each share is at least one coin; the coins leave the sender's
 * wallet at once. The type is a plain packet or a rain of packets.
 */
public class SendRedPacketDialog extends BottomDialogFragment {
    /**
     * Single shared holder for the type constants, so callers write Companion.getRedPacket() and
     * the dialog compares mType with getRedPacketRain().
     */
    public static final Companion Companion = new Companion();

    /** The two kinds of packet. */
    public static final class Companion {
        /**
         * 1 selects the plain packet; any type other than 2 gets the plain-packet title.
         */
        public int getRedPacket() {
            return 1;
        }

        /**
         * 2 selects the rain, and it is the only value that switches the title to room_red_rain.
         */
        public int getRedPacketRain() {
            return 2;
        }
    }

    /**
     * Sent unchanged in the request; newInstance sets it and onCreateView sets it again from the
     * arguments.
     */
    private String mRoomId;
    private int mType;

    /**
     * The seats list is neither stored nor put into the bundle; only roomId and type are kept.
     */
    public static SendRedPacketDialog newInstance(String roomId, List<SeatInfo> seats, int type) {
        SendRedPacketDialog dialog = new SendRedPacketDialog();
        dialog.mRoomId = roomId;
        dialog.mType = type;
        Bundle args = new Bundle();
        args.putString("room_id", roomId);
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments take priority over the fields, so a fragment that the framework re-creates
        // through its no-arg constructor, with empty fields, still gets the room id and type back.
        if (getArguments() != null) {
            mRoomId = getArguments().getString("room_id");
            mType = getArguments().getInt("type");
        }
        View view = inflater.inflate(R.layout.dialog_send_red_packet, container, false);
        ((TextView) view.findViewById(R.id.red_send_title)).setText(mType == Companion.getRedPacketRain() ? R.string.room_red_rain : R.string.room_red_packet);
        ((TextView) view.findViewById(R.id.red_send_balance)).setText(getString(R.string.room_red_balance, GreenDaoManager.getInstance().getUserDao().getCoin()));
        EditText coin = view.findViewById(R.id.red_send_coin);
        EditText num = view.findViewById(R.id.red_send_num);
        view.findViewById(R.id.red_send_ok).setOnClickListener(v -> {
            String coinText = coin.getText().toString().trim();
            String numText = num.getText().toString().trim();
            // Both fields must be non-blank after trimming; empty input stops here with a prompt.
            if (TextUtils.isEmpty(coinText) || TextUtils.isEmpty(numText)) {
                XToast.showToast(R.string.room_red_input);
                return;
            }
            long coins = Long.parseLong(coinText);
            int shares = Integer.parseInt(numText);
            // Each share needs at least one coin: 100 coins in 3 shares passes, 2 coins in 3
            // shares fails because coins < shares, and 0 shares fails on shares < 1.
            if (shares < 1 || coins < shares) {
                XToast.showToast(R.string.room_red_too_little);
                return;
            }
            send(coins, shares);
        });
        return view;
    }

    private void send(long coins, int shares) {
        RequestHelper.request(getContext(), ApiFactory.create(ApiService.class).sendRedPacket(mRoomId, coins, shares, mType))
                .subscribe(new ProgressSubscriber<>(getContext(), new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BalanceEntity> result) {
                        // A failed result shows the server's message and leaves the dialog open
                        // for another try.
                        if (!result.isSuccess()) {
                            XToast.showToast(result.getMsg());
                        } else if (result.getData() != null && result.getData().getBalance() < 0) {
                            XToast.showToast(R.string.room_red_no_coin);
                        } else {
                            // The balance is copied into the stored user only when data came back;
                            // a success without data still shows the sent toast and closes.
                            if (result.getData() != null) {
                                User user = GreenDaoManager.getInstance().getUserDao();
                                user.setCoin(result.getData().getBalance());
                                GreenDaoManager.getInstance().updateUser(user);
                            }
                            XToast.showToast(R.string.room_red_sent);
                            dismiss();
                        }
                    }

                    // The error handler is empty, so no toast comes from this class and the dialog
                    // stays open.
                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }
}
