/*
 * A room identified by its id and name, both read-only.
 */
package cn.calrorix.hh.base.net.model;

public class MyRoomEntity {
    private String roomId;
    private String roomName;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }
}
