package cn.calrorix.hh.base.net.model;

public class RoomHisEntity {
    private String roomTitle;
    private String roomId;
    private int roomType;

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }
}
