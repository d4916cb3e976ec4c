package cn.calrorix.hh.mt.audio;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.android.huayinyin.R;

/** The blind-date room (type 101): the host and eight guests, each seat with its heart value. */
@Route(path = "/loveRoom/LoveRoomActivity")
public class LoveRoomActivity extends AudioRoomActivity {

    @Override
    protected int seatLayout() {
        return R.layout.layout_love_room_seats;
    }
}
