package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.List;

import cn.calrorix.hh.base.net.model.GiftPavilionEntity;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

/**
 * A member's card in a room: avatar, name, number, follow, gift, private chat, @, report, and for
 * room managers the seat and mic controls. Each button hands its action number to
 * {@link #onClick(int)} (1 gift, 2 profile, 3 chat, 4 follow, 5 seat up/down, 6 silence, 7 off
 * the seat, 8 out of the room, 9 leave the room, 10 mic, 11 report, 12 @, 13 countdown,
 * 14 gift pavilion, 15 guard, 17 wish, 20 fame, 22 manager).
 */
public abstract class AudioUserDialog extends Dialog {
    protected Context mContext;
    /** Whether the user follows this member. */
    protected boolean mFocus;
    /** The member's seat, null when the member has none. */
    protected SeatInfo mSeatInfo;
    private List<WishEntity> mWishInfo;
    private final TextView mFocusView;

    public AudioUserDialog(Context context) {
        super(context, R.style.x_bottom_dialog);
        mContext = context;
        setContentView(R.layout.dialog_audio_user);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        mFocusView = findViewById(R.id.audio_user_focus);
        int[][] actions = {{R.id.audio_user_gift, 1}, {R.id.audio_user_avatar, 2}, {R.id.audio_user_chat, 3},
                {R.id.audio_user_focus, 4}, {R.id.audio_user_seat, 5}, {R.id.audio_user_silence, 6},
                {R.id.audio_user_kick_seat, 7}, {R.id.audio_user_kick_room, 8}, {R.id.audio_user_leave, 9},
                {R.id.audio_user_mic, 10}, {R.id.audio_user_report, 11}, {R.id.audio_user_at, 12},
                {R.id.audio_user_countdown, 13}, {R.id.audio_user_pavilion, 14}, {R.id.audio_user_guard, 15},
                {R.id.audio_user_wish, 17}, {R.id.audio_user_fame, 20}, {R.id.audio_user_manager, 22}};
        for (int[] action : actions) {
            findViewById(action[0]).setOnClickListener(v -> onClick(action[1]));
        }
    }

    public abstract void onClick(int position);

    /**
     * @param role       the user's role in the room (2 and up manage seats)
     * @param iAmOnSeat  whether the user has a seat
     * @param iAmHost    whether the user is the room's host
     * @param iAmBoss    whether the user sits on the boss seat
     * @param isSelf     whether the card is the user's own
     * @param redSeatNo  the member's seat number, null off the seats
     * @param roomType   the room's type
     */
    public void setUserInfo(SeatInfo seatInfo, UserEntity user, int role, boolean iAmOnSeat, boolean iAmHost, boolean iAmBoss,
                            boolean isSelf, Integer redSeatNo, int roomType) {
        mSeatInfo = seatInfo;
        ImageLoader.load(user.getUserAvatar(), (ImageView) findViewById(R.id.audio_user_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        ((TextView) findViewById(R.id.audio_user_name)).setText(user.getUserName());
        ((TextView) findViewById(R.id.audio_user_no)).setText(mContext.getString(R.string.room_user_no, user.getUserNo()));
        setFocus(user.getIsFollower() == 1);
        int others = isSelf ? View.GONE : View.VISIBLE;
        for (int id : new int[]{R.id.audio_user_focus, R.id.audio_user_chat, R.id.audio_user_at, R.id.audio_user_report}) {
            findViewById(id).setVisibility(others);
        }
        findViewById(R.id.audio_user_leave).setVisibility(isSelf ? View.VISIBLE : View.GONE);
        boolean manage = role >= 2 && !isSelf;
        findViewById(R.id.audio_user_manage_row).setVisibility(manage ? View.VISIBLE : View.GONE);
        boolean seated = seatInfo != null && redSeatNo != null;
        ((TextView) findViewById(R.id.audio_user_seat)).setText(seated ? R.string.room_user_seat_down : R.string.room_user_seat_up);
        findViewById(R.id.audio_user_kick_seat).setVisibility(seated ? View.VISIBLE : View.GONE);
        findViewById(R.id.audio_user_mic).setVisibility(seated ? View.VISIBLE : View.GONE);
        findViewById(R.id.audio_user_countdown).setVisibility(seated ? View.VISIBLE : View.GONE);
        if (seated) {
            ((TextView) findViewById(R.id.audio_user_mic)).setText(seatInfo.getMicDisabled() == 1 ? R.string.room_user_mic_on : R.string.room_user_mic_off);
        }
        findViewById(R.id.audio_user_manager).setVisibility(iAmHost && !isSelf ? View.VISIBLE : View.GONE);
    }

    /** The whole-station card (opened from a notice) hides the room operations. */
    public void setBottomOperateVisible(boolean wholeStation, boolean isSelf) {
        if (wholeStation) {
            findViewById(R.id.audio_user_manage_row).setVisibility(View.GONE);
            findViewById(R.id.audio_user_leave).setVisibility(View.GONE);
        }
    }

    public void setFocus(boolean focus) {
        mFocus = focus;
        mFocusView.setText(focus ? R.string.focused : R.string.focus);
    }

    public void setUserFame(List<String> fame) {
        TextView view = findViewById(R.id.audio_user_fame);
        view.setText(fame == null || fame.isEmpty() ? mContext.getString(R.string.room_fame_wall) : mContext.getString(R.string.room_fame_wall) + " " + String.join("、", fame));
    }

    public void setUserGiftWall(int giftNum, GiftPavilionEntity pavilion) {
        ((TextView) findViewById(R.id.audio_user_pavilion)).setText(mContext.getString(R.string.room_user_gift_wall, giftNum));
    }

    /** The detail of the member's gift wall arrived: the wall can be opened. */
    public void setGiftUserWallDetail(GiftPavilionEntity gift) {
        findViewById(R.id.audio_user_pavilion).setEnabled(gift != null);
    }

    public void setUserUserWatchRelation(int relationStatus, List<GuardEntity> guards) {
        ((TextView) findViewById(R.id.audio_user_guard)).setText(mContext.getString(R.string.room_user_guard, guards == null ? 0 : guards.size()));
    }

    public void setWishOpenedDetail(List<WishEntity> wishes) {
        mWishInfo = wishes;
        ((TextView) findViewById(R.id.audio_user_wish)).setText(mContext.getString(R.string.room_user_wish, wishes == null ? 0 : wishes.size()));
    }

    /** The member's open wishes, null before they are loaded. */
    public List<WishEntity> getWishInfo() {
        return mWishInfo;
    }
}
