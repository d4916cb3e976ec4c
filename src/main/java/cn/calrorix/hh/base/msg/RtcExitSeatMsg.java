/*
 * Names the room and the seat number that a user exits.
 */
package cn.calrorix.hh.base.msg;

public class RtcExitSeatMsg {
    private String roomId;
    private int seatNo;

    public String getRoomId() { return roomId; }
    public int getSeatNo() { return seatNo; }
}
