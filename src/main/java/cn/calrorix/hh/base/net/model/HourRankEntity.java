package cn.calrorix.hh.base.net.model;

public class HourRankEntity {
    private String roomId;
    private int rankNo;

    public String getRoomId() {
        return roomId;
    }

    public int getRankNo() {
        return rankNo;
    }
}
