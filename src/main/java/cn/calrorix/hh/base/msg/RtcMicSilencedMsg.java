/*
 * The seat number is boxed and may be null; the silenced value is an int.
 */
package cn.calrorix.hh.base.msg;

public class RtcMicSilencedMsg {
    private Integer seatNo;
    private int silenced;

    public Integer getSeatNo() { return seatNo; }
    public int getSilenced() { return silenced; }
}
