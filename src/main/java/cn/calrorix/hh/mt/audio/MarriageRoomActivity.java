package cn.calrorix.hh.mt.audio;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.android.huayinyin.R;

/** The wedding room (type 303): the host, the couple and their attendants. */
@Route(path = "/marriageRoom/MarriageRoomActivity")
public class MarriageRoomActivity extends AudioRoomActivity {

    @Override
    protected int seatLayout() {
        return R.layout.layout_marriage_room_seats;
    }
}
