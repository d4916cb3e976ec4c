package cn.calrorix.hh.base.net.model;

public class RoomSuggestEntity {
    private String roomId;
    private int roomType;

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }
}
