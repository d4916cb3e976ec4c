package cn.calrorix.hh.mt.audio;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.android.huayinyin.R;

/** The auction room (type 301): the host, the seat being auctioned and the bidders' seats. */
@Route(path = "/auctionRoom/AuctionRoomActivity")
public class AuctionRoomActivity extends AudioRoomActivity {

    @Override
    protected int seatLayout() {
        return R.layout.layout_auction_room_seats;
    }
}
