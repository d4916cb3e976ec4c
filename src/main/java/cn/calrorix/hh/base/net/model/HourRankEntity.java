/*
 * Names a room and its place in the hour rank: a rank number plus the room's id and name.
 */
package cn.calrorix.hh.base.net.model;

public class HourRankEntity {
    private String roomId;
    private int rankNo;
    private String roomName;

    public String getRoomId() {
        return roomId;
    }

    public int getRankNo() {
        return rankNo;
    }

    public String getRoomName() {
        return roomName;
    }
}
