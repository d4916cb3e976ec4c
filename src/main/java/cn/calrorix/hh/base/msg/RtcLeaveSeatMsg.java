/*
 * Names the seat number and the id of the user leaving it.
 */
package cn.calrorix.hh.base.msg;

public class RtcLeaveSeatMsg {
    private int seatNo;
    private String userId;

    public int getSeatNo() { return seatNo; }
    public String getUserId() { return userId; }
}
