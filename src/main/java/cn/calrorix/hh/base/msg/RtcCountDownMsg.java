/*
 * Pairs a seat number with a count of seconds for that seat.
 */
package cn.calrorix.hh.base.msg;

public class RtcCountDownMsg {
    private int seatNo;
    private int seconds;

    public int getSeatNo() { return seatNo; }
    public int getSeconds() { return seconds; }
}
