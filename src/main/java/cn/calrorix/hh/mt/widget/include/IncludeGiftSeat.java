/*
 * A vertical LinearLayout that inflates include_gift_seat into itself and shows one SeatInfo: its
 * avatar and seat number, with seat 0 labelled as the host. The chosen state lives in the
 * SeatInfo, not in the view. setCheck writes it there and redraws the mark, so whoever holds the
 * SeatInfo reads the same state the view shows.
 */
package cn.calrorix.hh.mt.widget.include;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

/** One seat user in the gift panel's row of recipients: avatar, seat number, and a mark when chosen. */
public class IncludeGiftSeat extends LinearLayout {
    /** A seat as the gift panel sees it: its number, its user and whether it is chosen. */
    public static class SeatInfo {
        private final int seatNo;
        private final SeatUserEntity seatUserInfo;
        /**
         * Starts false; only setCheck changes it.
         */
        private boolean check;

        public SeatInfo(int seatNo, SeatUserEntity seatUserInfo) {
            this.seatNo = seatNo;
            this.seatUserInfo = seatUserInfo;
        }

        public int getSeatNo() {
            return seatNo;
        }

        public SeatUserEntity getSeatUserInfo() {
            return seatUserInfo;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    private final SeatInfo mSeat;
    private final ImageView mAvatar;

    public IncludeGiftSeat(Context context, SeatInfo seat) {
        super(context);
        mSeat = seat;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.include_gift_seat, this, true);
        mAvatar = findViewById(R.id.include_gift_seat_avatar);
        // getSeatUserInfo must not be null; the logo shows as placeholder until the avatar loads.
        ImageLoader.load(seat.getSeatUserInfo().getUserAvatar(), mAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
        ((TextView) findViewById(R.id.include_gift_seat_no)).setText(seat.getSeatNo() == 0
                ? context.getString(R.string.room_gift_seat_host) : String.valueOf(seat.getSeatNo()));
        // Draws whatever state the SeatInfo already has, so a SeatInfo that was chosen earlier
        // shows the mark at once.
        showCheck();
    }

    public SeatInfo getSeat() {
        return mSeat;
    }

    public void setCheck(boolean check) {
        mSeat.setCheck(check);
        showCheck();
    }

    private void showCheck() {
        // Resource 0 clears the background, which removes the mark.
        mAvatar.setBackgroundResource(mSeat.isCheck() ? R.drawable.bg_gift_seat_checked : 0);
    }
}
