package cn.calrorix.hh.base.net.model;

public class RtcBossSeatMsg {
    private Integer seatNo;
    private String action;

    public Integer getSeatNo() {
        return seatNo;
    }

    public String getAction() {
        return action;
    }
}
