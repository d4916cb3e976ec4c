/*
 * Carries a seat number and an action code; seatNo is boxed, so it may be null.
 */
package cn.calrorix.hh.base.net.model;

public class RtcBossSeatMsg {
    private Integer seatNo;
    private int action;

    public Integer getSeatNo() {
        return seatNo;
    }

    public int getAction() {
        return action;
    }
}
