package cn.calrorix.hh.base.net.model;

public class RelatinoEntity {
    private int showType;
    private String roomId;

    public int getShowType() {
        return showType;
    }

    public String getRoomId() {
        return roomId;
    }
}
