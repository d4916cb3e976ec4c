/*
 * The seat number is boxed and may be null; the lock value is an int.
 */
package cn.calrorix.hh.base.msg;

public class RtcSeatLockMsg {
    private Integer seatNo;
    private int locked;

    public Integer getSeatNo() { return seatNo; }
    public int getLocked() { return locked; }
}
