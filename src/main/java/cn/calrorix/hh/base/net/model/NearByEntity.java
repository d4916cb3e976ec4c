package cn.calrorix.hh.base.net.model;

public class NearByEntity {
    private String roomId;
    private String userId;

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }
}
