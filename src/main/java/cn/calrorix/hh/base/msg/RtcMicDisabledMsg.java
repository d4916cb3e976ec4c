/*
 * The seat number is boxed and may be null; the disabled value is an int.
 */
package cn.calrorix.hh.base.msg;

public class RtcMicDisabledMsg {
    private Integer seatNo;
    private int disabled;

    public Integer getSeatNo() { return seatNo; }
    public int getDisabled() { return disabled; }
}
