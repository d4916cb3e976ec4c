package cn.calrorix.hh.mt.audio;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.android.huayinyin.R;

/** The personal room (type 302): the owner's seat and one guest seat beside it. */
@Route(path = "/personRoom/PersonalRoomActivity")
public class PersonalRoomActivity extends AudioRoomActivity {

    @Override
    protected int seatLayout() {
        return R.layout.layout_personal_room_seats;
    }
}
