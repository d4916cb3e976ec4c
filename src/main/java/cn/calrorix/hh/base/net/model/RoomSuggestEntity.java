/*
 * Holds a suggested room's id, type, name and cover, all read-only through getters; an unset
 * roomType reads as 0 and an unset string as null.
 */
package cn.calrorix.hh.base.net.model;

public class RoomSuggestEntity {
    private String roomId;
    private int roomType;
    private String roomName;
    private String roomCover;

    public String getRoomName() {
        return roomName;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }
}
