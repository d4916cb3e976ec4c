/*
 * Holds only a seat number, which reads 0 until filled.
 */
package cn.calrorix.hh.base.msg;

public class RtcLoveChoseMsg {
    private int seatNo;

    public int getSeatNo() { return seatNo; }
}
