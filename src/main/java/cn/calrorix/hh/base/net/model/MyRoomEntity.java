package cn.calrorix.hh.base.net.model;

public class MyRoomEntity {
    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
