/*
 * Pairs a seat number with the SeatUserEntity sitting on it, which may be null.
 */
package cn.calrorix.hh.base.msg;

import cn.calrorix.hh.base.net.model.SeatUserEntity;

public class RtcSitSeatMsg {
    private int seatNo;
    private SeatUserEntity user;

    public int getSeatNo() { return seatNo; }
    public SeatUserEntity getUser() { return user; }
}
