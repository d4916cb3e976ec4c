package cn.calrorix.hh.mt.task;

import java.util.List;

import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.msg.RtcScoreChangedMsg;
import cn.calrorix.hh.base.net.model.SeatInfo;

/** Checks a seat's heart-value change against the seats: a change to the value a seat already shows repeats it. */
public class HeartValueTask {
    /** Whether the seat list already holds the change (the same user on a seat with the same value). */
    public boolean repeat(List<SeatInfo> seats, MsgPacket<RtcScoreChangedMsg> packet) {
        if (seats == null || packet == null || packet.getMsg() == null) return false;
        String userId = String.valueOf(packet.getMsg().getUserId());
        for (SeatInfo seat : seats) {
            if (seat.getUser() != null && userId.equals(seat.getUser().getUserId())) {
                return seat.getSeatScore() == packet.getMsg().getScoreValue();
            }
        }
        return false;
    }
}
